/*
 * Holds the crop rectangle as four enum constants, each with its own mutable coordinate, so every
 * caller reads and changes one process-wide rectangle. Callers seed all four edges with
 * initCoordinate, then drag single edges with updateCoordinate or shift them with offset.
 * isOutsideMargin tells whether an edge has left the image.
 */
package com.belvivia.mechanic_main.mvp.view.preview.edge;

import android.graphics.RectF;

/**
 * The four edges of the crop rectangle; each keeps its own coordinate (x for LEFT/RIGHT, y for
 * TOP/BOTTOM), so the helpers in crophelp move the rectangle one edge at a time.
 */
public enum Edge {
  LEFT,
  TOP,
  RIGHT,
  BOTTOM;

  /**
   * Enum constants are singletons, so this state is shared by every crop view in the process.
   */
  private float coordinate;

  public void initCoordinate(float coordinate) {
    this.coordinate = coordinate;
  }

  public float getCoordinate() {
    return coordinate;
  }

  public void offset(float distance) {
    coordinate += distance;
  }

  /**
   * Moves this edge to the touch point (x for a side edge, y for a top or bottom edge), kept inside
   * the image and short of the opposite edge.
   */
  public void updateCoordinate(float x, float y, RectF imageRect) {
    switch (this) {
      case LEFT:
        // Example: image left 0, RIGHT at 300. A touch at x −20 gives max(0, min(−20, 300)) = 0,
        // and a touch at x 350 gives 300, so LEFT can meet RIGHT but never pass it.
        coordinate = Math.max(imageRect.left, Math.min(x, RIGHT.coordinate));
        break;
      case TOP:
        coordinate = Math.max(imageRect.top, Math.min(y, BOTTOM.coordinate));
        break;
      case RIGHT:
        // Mirror of LEFT: with LEFT at 100 and image right 400, x 50 gives 100 and x 500 gives
        // 400.
        coordinate = Math.min(imageRect.right, Math.max(x, LEFT.coordinate));
        break;
      case BOTTOM:
        coordinate = Math.min(imageRect.bottom, Math.max(y, TOP.coordinate));
        break;
    }
  }

  /**
   * True when this edge lies beyond the image's side that it faces.
   */
  public boolean isOutsideMargin(RectF imageRect) {
    // Compares only against the image, not the opposite edge; the default branch is BOTTOM.
    switch (this) {
      case LEFT:
        return coordinate < imageRect.left;
      case TOP:
        return coordinate < imageRect.top;
      case RIGHT:
        return coordinate > imageRect.right;
      default:
        return coordinate > imageRect.bottom;
    }
  }
}
