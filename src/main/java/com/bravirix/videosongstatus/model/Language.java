/*
 * Gson model for a language with its id, name and image, read from the language_id, language_name
 * and language_image keys.
 */
package com.bravirix.videosongstatus.model;

import com.google.gson.annotations.SerializedName;

public class Language {
    @SerializedName("language_id")
    public String languageId;

    @SerializedName("language_name")
    public String languageName;

    @SerializedName("language_image")
    public String languageImage;

}
