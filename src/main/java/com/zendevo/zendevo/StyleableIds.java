/*
 * Holds int arrays for custom view styling. Two arrays come from R.styleable.ptzOperView and the
 * rest are literal values. A view reads attributes by position in such an array, so the order of
 * entries must stay as it is.
 */
package com.zendevo.zendevo;

import com.acculenz.acculenz.R;

public final class StyleableIds {
  /** The PTZ control views: index 0 is the light style flag, index 1 the full screen flag. */
  public static final int[] ptzOperView = R.styleable.ptzOperView;

  /**
   * Refers to the same array object as ptzOperView rather than a copy, so both names always show
   * the same contents.
   */
  public static final int[] ptzOperViewAttrs = R.styleable.ptzOperView;

  /**
   * Unlike the two arrays above, these entries are literals and do not change when the R class is
   * regenerated.
   */
  public static final int[] style_ad_banner = {
      2130968852, 2130968853, 2130968854, 2130968855
  };

  /**
   * An empty array, so styling read through it yields no attributes.
   */
  public static final int[] style_plain_view = {
  };

  public static final int[] style_pressed_text = {
      2130969327, 2130969978
  };

  public static final int[] style_round_corner = {
      2130969359
  };

  public static final int[] style_custom_dialog = {
      2130969558, 2130969559, 2130969560, 2130969561
  };

  public static final int[] style_slide_switch = {
      2130969632, 2130969633, 2130969891, 2130969899
  };

  /**
   * The longest table, with nineteen entries, so indexes into it run from 0 to 18.
   */
  public static final int[] style_radio_button = {
      2130969634, 2130969635, 2130969636, 2130969637,
      2130969638, 2130969639, 2130969640, 2130969641,
      2130969642, 2130969643, 2130969644, 2130969645,
      2130969646, 2130969647, 2130969648, 2130969649,
      2130969650, 2130969651, 2130969652
  };

  public static final int[] style_plain_layout = {
  };

  public static final int[] style_crop_aperture = {
      2130968718, 2130968848, 2130969016, 2130969471,
      2130969812, 2130969926, 2130969962
  };

  public static final int[] style_tool_bar = {
      2130969664
  };

  public static final int[] style_stroke = {
      2130969536
  };

  public static final int[] style_plain_widget = {
  };

  public static final int[] style_af_panel = {
      2130969787, 2130969788
  };

  public static final int[] style_autofit_text = {
      2130968864, 2130969551, 2130969933, 2130969934
  };

  public static final int[] style_live_window = {
      2130970002
  };

  public static final int[] style_slider_radio = {
      2130968823, 2130969970
  };

  public static final int[] style_progress = {
      2130968731, 2130969912
  };

  public static final int[] style_tab_item = {
      2130968751, 2130969627, 2130969809, 2130969976
  };

  public static final int[] style_switch_layout = {
      2130968719, 2130968729, 2130968915, 2130968916,
      2130969895, 2130969977
  };

  public static final int[] style_step_view = {
      2130968884, 2130968891, 2130968899, 2130968997,
      2130969363, 2130969901, 2130969902
  };

  public static final int[] style_toggle_label = {
      2130969893
  };

  public static final int[] style_seek_arc = {
      2130969394
  };

  public static final int[] style_border = {
      2130969011, 2130969365, 2130969367, 2130969541,
      2130969913, 2130969914
  };

  public static final int[] style_on_image_text = {
      2130969360, 2130969366
  };

  /**
   * The last of the four empty arrays, along with plain view, plain layout and plain widget.
   */
  public static final int[] style_plain_item = {
  };
}
