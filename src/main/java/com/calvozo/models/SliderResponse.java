/*
 * Wraps a slider reply: a text success flag, a message, a shared image_path, and a list of slider
 * entries, each with an id, a name and an image value.
 */
package com.calvozo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("image_path")
    private String image_path;

    @SerializedName("slider")
    private List<slider> slider;

    public String getSuccess() {
        return success;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getMessage() {
        return message;
    }

    public List<slider> getSlider() {
        return slider;
    }

    /**
     * One entry of the slider array, holding its id, name and image value as text. Nothing here
     * joins sli_image with image_path; that is left to the caller.
     */
    public class slider{

        @SerializedName("sli_id")
        private String sli_id;

        @SerializedName("sli_name")
        private String sli_name;

        @SerializedName("sli_image")
        private String sli_image;

        public String getSli_id() {
            return sli_id;
        }

        public String getSli_name() {
            return sli_name;
        }

        public String getSli_image() {
            return sli_image;
        }
    }

}
