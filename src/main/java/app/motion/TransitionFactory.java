package app.motion;

import app.geometry.AccountSourceViewHolder;
import app.node.AccountInfoView2;
import app.node.AppBarScaffold;
import app.node.NodeKey;
import app.node.NodeKeys;
import app.node.NodeLayout;
import app.unit.PaymentPresenter;
import app.unit.ToolBarButtons;

/**
 * Builds the {@link TransitionEvent} for a layout node.
 */
public final class TransitionFactory {

    /**
     * Returns null when the node is not attached. When the node's key differs from the layout's own key,
     * the position is mapped through the node's key and the second value becomes the mapped point
     * offset by the size of the layout's own key.
     */
    public static final TransitionEvent buildEvent(AppBarScaffold layout,
                                                   long position,
                                                   long size,
                                                   long startTime,
                                                   long endTime,
                                                   float[] transformMatrix) {
        NodeKey selfKey = AccountInfoView2.keyOf(layout, NodeKeys.of(2));
        NodeLayout nodeInfo = AccountInfoView2.layoutOf(layout);

        if (!nodeInfo.isAttached()) {
            return null;
        }

        // The keys are compared by reference.
        if (nodeInfo.getNodeKey() != selfKey) {
            // Converts the integer point into packed float bits, x high and y low, which
            // positionOf takes.
            long scaledPosition = ToolBarButtons.of(position);
            long floatedPosition = AccountSourceViewHolder.fromBits(
                    ((long) Float.floatToRawIntBits(ToolBarButtons.getX(scaledPosition)) << 32)
                            | (((long) Float.floatToRawIntBits(ToolBarButtons.getY(scaledPosition)) & 0xFFFFFFFFL)));
            long parentSize = selfKey.getCoordinates().getSize();

            long targetPoint = nodeInfo.getNodeKey().getCoordinates().positionOf(selfKey, floatedPosition);
            // Rounds the mapped float point back to an integer point.
            long clampedTargetPoint = PaymentPresenter.round(targetPoint);

            // The second value is the rounded point plus the size of the layout's own key for each
            // component. Point (5,7) with size (100,50) gives (105,57).
            long combinedOffsets = ((long) (ToolBarButtons.getX(clampedTargetPoint) + (int) (parentSize >> 32)) << 32) |
                    (((long) (ToolBarButtons.getY(clampedTargetPoint) + (int) (parentSize & 0xFFFFFFFFL))) & 0xFFFFFFFFL);

            return new TransitionEvent(clampedTargetPoint, ToolBarButtons.of(combinedOffsets), startTime, endTime, transformMatrix, layout, null);
        }

        return new TransitionEvent(position, size, startTime, endTime, transformMatrix, layout, null);
    }
}
