/*
 * Drags the whole crop rectangle without resizing it, by moving its centre to the touch point.
 * After the move, an edge that Edge reports as outside the image rect is pulled back to the image
 * border. The opposite edge is shifted by the same amount, so width and height are kept. The four
 * Edge values are shared state that this helper changes in place.
 */
package com.belvivia.mechanic_main.mvp.view.preview.crophelp;

import android.graphics.RectF;

import com.belvivia.mechanic_main.mvp.view.preview.edge.Edge;

class MoveEdgeHelper extends EdgePairHelper {

  MoveEdgeHelper() {
    // No edge pair is kept, because the override works on all four shared edges directly.
    super(null, null);
  }

  @Override
  void updateEdges(float x, float y, RectF imageRect) {
    float left = Edge.LEFT.getCoordinate();
    float top = Edge.TOP.getCoordinate();
    float right = Edge.RIGHT.getCoordinate();
    float bottom = Edge.BOTTOM.getCoordinate();
    // Offsets move the centre onto the touch point: left 100 and right 300 give centre 200, so x =
    // 250 gives xOffset 50 and edges 150 and 350.
    float xOffset = x - (left + right) / 2;
    float yOffset = y - (top + bottom) / 2;

    Edge.LEFT.offset(xOffset);
    Edge.TOP.offset(yOffset);
    Edge.RIGHT.offset(xOffset);
    Edge.BOTTOM.offset(yOffset);

    // Per axis only one side is corrected. The delta is read back after initCoordinate, so the
    // opposite edge moves by exactly what the clamped edge moved.
    if (Edge.LEFT.isOutsideMargin(imageRect)) {
      float offset = Edge.LEFT.getCoordinate();
      Edge.LEFT.initCoordinate(imageRect.left);
      offset = Edge.LEFT.getCoordinate() - offset;
      Edge.RIGHT.offset(offset);
    } else if (Edge.RIGHT.isOutsideMargin(imageRect)) {
      float offset = Edge.RIGHT.getCoordinate();
      Edge.RIGHT.initCoordinate(imageRect.right);
      offset = Edge.RIGHT.getCoordinate() - offset;
      Edge.LEFT.offset(offset);
    }
    if (Edge.TOP.isOutsideMargin(imageRect)) {
      float offset = Edge.TOP.getCoordinate();
      Edge.TOP.initCoordinate(imageRect.top);
      offset = Edge.TOP.getCoordinate() - offset;
      Edge.BOTTOM.offset(offset);
    } else if (Edge.BOTTOM.isOutsideMargin(imageRect)) {
      float offset = Edge.BOTTOM.getCoordinate();
      Edge.BOTTOM.initCoordinate(imageRect.bottom);
      offset = Edge.BOTTOM.getCoordinate() - offset;
      Edge.TOP.offset(offset);
    }
  }
}
