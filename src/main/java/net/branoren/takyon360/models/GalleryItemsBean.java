package net.branoren.takyon360.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One image of a gallery: Media is its URL.
 */
public class GalleryItemsBean {

    private String GalleryTitle;
    private String Media;

    /** The gallery items of a JSON array. */
    public static ArrayList<GalleryItemsBean> toList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<GalleryItemsBean>>() {
        }.getType());
    }

    public String getGalleryTitle() {
        return GalleryTitle;
    }

    public String getMedia() {
        return Media;
    }
}
