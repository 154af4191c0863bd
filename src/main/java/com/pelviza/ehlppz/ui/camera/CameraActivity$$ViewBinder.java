/*
 * Binds a CameraActivity to its screen's views. bind looks up each required view by id in source,
 * casts it into the matching field, and gives the preview, flash, take and close views a click
 * listener that forwards to onViewClicked. unbind clears the same seven fields. So bind must run
 * before the fields are read, and unbind only once the views are no longer needed.
 */
package com.pelviza.ehlppz.ui.camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, because this one view serves as
    // both.
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'cameraPreview' and method 'onViewClicked'");
    target.cameraPreview = finder.castView(view, R.id.camera_preview, "field 'cameraPreview'");
    // The debouncing wrapper ignores clicks that arrive before an earlier click has been handled,
    // so several fast taps on one view reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The crop image and its container only fill fields and get no listener, since they take no
    // clicks.
    view = finder.findRequiredView(source, R.id.iv_camera_crop, "field 'ivCameraCrop'");
    target.ivCameraCrop = finder.castView(view, R.id.iv_camera_crop, "field 'ivCameraCrop'");
    view = finder.findRequiredView(source, R.id.ll_camera_crop_container, "field 'llCameraCropContainer'");
    target.llCameraCropContainer = finder.castView(view, R.id.ll_camera_crop_container, "field 'llCameraCropContainer'");
    view = finder.findRequiredView(source, R.id.iv_camera_flash, "field 'ivCameraFlash' and method 'onViewClicked'");
    target.ivCameraFlash = finder.castView(view, R.id.iv_camera_flash, "field 'ivCameraFlash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera_take, "field 'ivCameraTake' and method 'onViewClicked'");
    target.ivCameraTake = finder.castView(view, R.id.iv_camera_take, "field 'ivCameraTake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera_close, "field 'ivCameraClose' and method 'onViewClicked'");
    target.ivCameraClose = finder.castView(view, R.id.iv_camera_close, "field 'ivCameraClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_camera_option, "field 'llCameraOption'");
    target.llCameraOption = finder.castView(view, R.id.ll_camera_option, "field 'llCameraOption'");
  }

  /**
   * Only the fields are nulled, so the activity stops holding the views; the listeners set in bind
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.cameraPreview = null;
    target.ivCameraCrop = null;
    target.llCameraCropContainer = null;
    target.ivCameraFlash = null;
    target.ivCameraTake = null;
    target.ivCameraClose = null;
    target.llCameraOption = null;
  }
}
