/*
 * Gson model pairing a category's id and name, read from category_id and category_name.
 */
package com.bravirix.videosongstatus.model;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("category_name")
    public String categoryName;

}
