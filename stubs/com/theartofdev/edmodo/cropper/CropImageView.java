// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageView): the app uses only its
// Guidelines setting (grid lines over the crop frame; the stand-in CropImageActivity shows no frame).
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    private CropImageView() {
    }
}
