/*
 * Forwards every Material Slider value change to the static SliderHandler.onSliderChanged,
 * together with the handler given at construction, the slider, the value and the user flag.
 */
package com.michaelflisar.dialogs.views;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
  public final SliderHandler host;

  public SliderChangeListener(SliderHandler sliderHandler) {
    this.host = sliderHandler;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    SliderHandler.onSliderChanged(this.host, slider, value, fromUser);
  }
}
