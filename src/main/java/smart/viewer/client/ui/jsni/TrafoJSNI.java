/*
 * Draws a transformer as one SVG path per winding, building each path from 18 coordinates as a
 * start point and four chained curves. After each winding is drawn, the transformer is rotated in
 * the svg and the winding takes the transformer's centroid. The winding nodes are kept in
 * javaScriptEnrolamentos in drawing order.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.EnrolamentoGWT;
import smart.viewer.client.model.equipment.TrafoGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.CurveDraw;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.util.EquipmentRotateUtils;

public class TrafoJSNI extends UnifilarElementWidget<TrafoGWT> {

    private List<JavaScriptObject> javaScriptEnrolamentos = new LinkedList<JavaScriptObject>();

    public TrafoJSNI(UnifilarWidget unifilarWidget, TrafoGWT element) {
        super(unifilarWidget, element);
    }

    @Override
    public void draw() {
        for (EnrolamentoGWT enro : getElementGWT().getEnrolamentos()) {
            List<Draw> draws = draws(enro);

            JavaScriptObject javaScriptEnrolamento = Drawer.getInstance().draw(enro,
                    getSvg(), getGroup(), draws).get(0);

            // The rotation runs inside the loop, once per winding, after that winding's node has
            // been added.
            EquipmentRotateUtils.rotateTrafo(getElementGWT(), getSvg());

            // Each winding gets the transformer's centroid as it stands after this rotation.
            enro.setCentroid(getElementGWT().getCentroid());

            javaScriptEnrolamentos.add(javaScriptEnrolamento);
        }
    }

    /**
     * Needs at least 18 values. Each curve takes three points, and its last point is the first
     * point of the next curve, so the pieces form one outline: (c0,c1) to (c4,c5) to (c8,c9) to
     * (c12,c13) to (c16,c17).
     */
    public List<Draw> draws(EnrolamentoGWT enro) {
        List<Draw> draws = new LinkedList<Draw>();

        double[] coordinates = enro.getCoordinates();

        draws.add(new MoveDraw(coordinates[0], coordinates[1]));

        draws.add(new CurveDraw(coordinates[0], coordinates[1],
                coordinates[2], coordinates[3],
                coordinates[4], coordinates[5]));

        draws.add(new CurveDraw(coordinates[4], coordinates[5],
                coordinates[6], coordinates[7],
                coordinates[8], coordinates[9]));

        draws.add(new CurveDraw(coordinates[8], coordinates[9],
                coordinates[10], coordinates[11],
                coordinates[12], coordinates[13]));

        draws.add(new CurveDraw(coordinates[12], coordinates[13],
                coordinates[14], coordinates[15],
                coordinates[16], coordinates[17]));

        return draws;
    }

}
