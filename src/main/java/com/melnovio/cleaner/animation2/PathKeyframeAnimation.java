/*
 * Turns shape keyframes into an animated Path by blending the start and end ShapeData at the given
 * progress, then rebuilding one reused Path from the result.
 */
package com.melnovio.cleaner.animation2;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframeAnimation extends ShapeKeyframeAnimation {
  public final ShapeData tempShapeData = new ShapeData();
  public final Path tempPath = new Path();

  public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
    ShapeData startValue = keyframe.startValue;
    ShapeData endValue = keyframe.endValue;

    tempShapeData.interpolateBetween(startValue, endValue, keyframeProgress);
    MiscUtils.getPathFromData(tempShapeData, tempPath);
    // This is the same Path instance on every call, so a caller that keeps it sees it change on
    // the next frame.
    return tempPath;
  }
}
