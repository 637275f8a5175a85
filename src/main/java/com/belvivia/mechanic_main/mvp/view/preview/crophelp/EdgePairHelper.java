/*
 * Holds up to two crop edges and moves both to a touch point within the image bounds; a null edge
 * is skipped, so a helper can drive one edge, two or none.
 */
package com.belvivia.mechanic_main.mvp.view.preview.crophelp;

import android.graphics.RectF;

import com.belvivia.mechanic_main.mvp.view.preview.edge.Edge;

class EdgePairHelper {
  private Edge firstEdge;
  private Edge secondEdge;

  EdgePairHelper(Edge firstEdge, Edge secondEdge) {
    this.firstEdge = firstEdge;
    this.secondEdge = secondEdge;
  }

  /**
   * Each non-null edge gets the same touch point and image rect; how each edge uses them is up to
   * Edge.updateCoordinate.
   */
  void updateEdges(float x, float y, RectF imageRect) {
    if (firstEdge != null) {
      firstEdge.updateCoordinate(x, y, imageRect);
    }
    if (secondEdge != null) {
      secondEdge.updateCoordinate(x, y, imageRect);
    }
  }
}
