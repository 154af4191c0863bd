package com.pelviza.ehlppz.db.dbbean;

import com.contrarywind.interfaces.IPickerViewData;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A sign-up option code (industry, education, marriage, ...). parent is the option group's code,
 * e.g. "7" for marriage, so one group is read by querying parent. Pickers show codeName.
 */
@Entity
public class TpCode implements IPickerViewData {

    @Id(autoincrement = true)
    private Long id;
    private String code;
    private String codeName;
    private String currentVersion;
    private String parent;

    public TpCode(Long id, String code, String codeName, String currentVersion, String parent) {
        this.id = id;
        this.code = code;
        this.codeName = codeName;
        this.currentVersion = currentVersion;
        this.parent = parent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    @Override
    public String getPickerViewText() {
        return codeName;
    }
}
