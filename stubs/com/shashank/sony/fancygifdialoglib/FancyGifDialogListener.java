// Replacement for the GIF dialog library, which no registry serves: a button's callback.
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();
}
