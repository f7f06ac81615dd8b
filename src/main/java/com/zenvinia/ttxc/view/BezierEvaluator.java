/*
 * Supplies property animations with points along a cubic Bezier path whose endpoints are the
 * animator's start and end values and whose inner points are the two stored control points.
 */
package com.zenvinia.ttxc.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
	private PointF controlPoint1, controlPoint2;

	public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
	}

	// Cubic Bezier curve through the two control points
	@Override
	public PointF evaluate(float t, PointF startValue, PointF endValue) {
		// The four terms are the Bernstein weights; at t = 0.5, mt = 0.5, giving weights 0.125,
		// 0.375, 0.375 and 0.125.
		float mt = 1 - t;
		PointF pointF = new PointF();
		pointF.x = startValue.x * mt * mt * mt
				+ 3 * controlPoint1.x * mt * mt * t + 3 * controlPoint2.x * mt
				* t * t + endValue.x * t * t * t;
		pointF.y = startValue.y * mt * mt * mt
				+ 3 * controlPoint1.y * mt * mt * t + 3 * controlPoint2.y * mt
				* t * t + endValue.y * t * t * t;
		return pointF;
	}
}
