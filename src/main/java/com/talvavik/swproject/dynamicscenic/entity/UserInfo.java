/*
 * Response bean for the user profile request: BaseResult supplies the common reply fields, and
 * data holds the profile. Every profile value is kept as a String, including the birthday and the
 * registration time, and no conversion or validation happens in this class.
 */
package com.talvavik.swproject.dynamicscenic.entity;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 个人资料（USER_INFO）：昵称、头像、性别、生日（秒）、职业、星座、手机号、血型、注册时间
 */
public class UserInfo extends BaseResult {

    /**
     * Stays null unless the reply sets it, so check it before reading the profile.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder with one getter and setter per field. The accessor names keep the underscores,
     * so a bean-property JSON mapper binds each one to a key with the same spelling.
     */
    public static class DataBean {

        private String nick_name;
        private String photo_path;
        /**
         * Like job_type, constellation and blood_type, sex is held as whatever text arrives; no
         * set of allowed values is enforced.
         */
        private String sex;
        /**
         * Held as raw text; any numeric or date meaning must be parsed by the caller.
         */
        private String birthday;
        private String job_type;
        private String constellation;
        private String mobile;
        private String blood_type;
        /**
         * Kept as a string exactly as received; nothing here parses it into a date.
         */
        private String created_at;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getJob_type() {
            return job_type;
        }

        public void setJob_type(String job_type) {
            this.job_type = job_type;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBlood_type() {
            return blood_type;
        }

        public void setBlood_type(String blood_type) {
            this.blood_type = blood_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
