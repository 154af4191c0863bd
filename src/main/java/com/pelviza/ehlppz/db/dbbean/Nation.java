package com.pelviza.ehlppz.db.dbbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A nation (ethnic group) code and its name.
 */
@Entity
public class Nation {

    @Id(autoincrement = true)
    private Long id;
    private String code;
    private String codeName;

    public Nation(Long id, String code, String codeName) {
        this.id = id;
        this.code = code;
        this.codeName = codeName;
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
}
