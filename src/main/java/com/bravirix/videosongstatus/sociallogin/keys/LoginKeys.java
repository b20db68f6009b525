/*
 * Defines the string keys under which a user's profile fields are stored in preferences.
 */
package com.bravirix.videosongstatus.sociallogin.keys;

public class LoginKeys {

    public static enum UserField {

        USER_NAME("userName"),
        USER_EMAIL("userEmail"),
        USER_IMAGE_URL("userImageUrl"),
        USER_ID("userId"),
        USER_BIO("userBio");

        /**
         * Each constant's key string is fixed, so renaming one orphans values already saved under
         * it.
         */
        private String value;

        UserField(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
