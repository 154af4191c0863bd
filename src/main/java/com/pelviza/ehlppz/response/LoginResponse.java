/*
 * Response model for a login payload: DataBean holds an API token, a user id, an environment
 * string and several flags, all exposed through plain getters and setters with no other logic.
 */
package com.pelviza.ehlppz.response;

public class LoginResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, not a boolean like the other flags, so it reads 0 when not set and callers must
         * compare its number.
         */
        private int passwordExists;
        /**
         * Free-form String; this class does not check its value.
         */
        private String environment;

        public int getPasswordExists() {
            return passwordExists;
        }

        public void setPasswordExists(int passwordExists) {
            this.passwordExists = passwordExists;
        }

        public String getEnvironment() {
            return environment;
        }

        public void setEnvironment(String environment) {
            this.environment = environment;
        }

        /**
         * apiToken and id are plain Strings, null until set.
         */
        private String apiToken;
        /**
         * The three booleans default to false, so an absent value reads as false.
         */
        private boolean loginState;
        private boolean oldUser;
        private String id;
        private boolean payCodeState;


        public String getApiToken() {
            return apiToken;
        }

        public void setApiToken(String apiToken) {
            this.apiToken = apiToken;
        }

        public boolean isLoginState() {
            return loginState;
        }

        public void setLoginState(boolean loginState) {
            this.loginState = loginState;
        }

        public boolean isOldUser() {
            return oldUser;
        }

        public void setOldUser(boolean oldUser) {
            this.oldUser = oldUser;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isPayCodeState() {
            return payCodeState;
        }

        public void setPayCodeState(boolean payCodeState) {
            this.payCodeState = payCodeState;
        }
    }
}
