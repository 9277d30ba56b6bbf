/*
 * Draws a current transformer as one SVG path from ten coordinates: a move to the first point and
 * two chained curves, (c0,c1) to (c4,c5) to (c8,c9). The drawn node is rotated through
 * EquipmentRotateUtils and then stored as the equipment node that the base class's listeners use.
 */
package smart.viewer.client.ui.jsni;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.TransformadorCorrenteGWT;
import smart.viewer.client.ui.unifilar.UnifilarWidget;
import smart.viewer.client.ui.unifilar.draw.CurveDraw;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;
import smart.viewer.client.ui.unifilar.draw.MoveDraw;
import smart.viewer.client.ui.util.EquipmentRotateUtils;

public class TransformadorCorrenteJSNI extends UnifilarElementWidget<TransformadorCorrenteGWT> {

    public TransformadorCorrenteJSNI(UnifilarWidget unifilarWidget, TransformadorCorrenteGWT element) {
        super(unifilarWidget, element);
    }

    @Override
    public void draw() {
        List<Draw> draws = draws();

        JavaScriptObject javaScriptEnrolamento = Drawer.getInstance().draw(getElementGWT(),
                getSvg(), getGroup(), draws).get(0);
        
        // Rotation works on a node already in the svg, so it follows the draw call.
        EquipmentRotateUtils.rotateEnrolamento(getElementGWT(), getSvg());

        setEquipment(javaScriptEnrolamento);
    }

    public List<Draw> draws() {
        List<Draw> draws = new LinkedList<Draw>();

        double[] coordinates = getElementGWT().getCoordinates();

        draws.add(new MoveDraw(coordinates[0], coordinates[1]));

        draws.add(new CurveDraw(coordinates[0], coordinates[1],
                coordinates[2], coordinates[3],
                coordinates[4], coordinates[5]));

        draws.add(new CurveDraw(coordinates[4], coordinates[5],
                coordinates[6], coordinates[7],
                coordinates[8], coordinates[9]));

        return draws;
    }

}
