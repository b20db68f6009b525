/*
 * Gson model for a category with its image, read from the category_id, category_name and
 * category_image keys.
 */
package com.bravirix.videosongstatus.model;

import com.google.gson.annotations.SerializedName;

public class CategoryWithImage {

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("category_image")
    public String categoryImage;

}
