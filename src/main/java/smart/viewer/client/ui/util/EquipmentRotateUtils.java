/*
 * Static helpers that turn diagram elements to their stored angle by passing Drawer.rotate the
 * element id, an angle and a point computed from the element's coordinates. Angles are expected as
 * 0, 90, 180 or 270. Four helpers swap 90 and 270 through convertAngleToAntiClockWiseDirection
 * before rotating. rotateSeccionadora passes the raw angle, and rotateEnrolamento swaps 0 and 180
 * instead. Only rotateSeccionadora returns anything: the two end circles of the switch, collected
 * for the caller.
 */
package smart.viewer.client.ui.util;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.LinkedList;
import java.util.List;

import smart.viewer.client.model.equipment.CapacitorGWT;
import smart.viewer.client.model.equipment.EnrolamentoGWT;
import smart.viewer.client.model.equipment.GroundTransformerGWT;
import smart.viewer.client.model.equipment.SeccionadoraGWT;
import smart.viewer.client.model.equipment.TrafoGWT;
import smart.viewer.client.model.equipment.UnifilarElementGWT;
import smart.viewer.client.ui.unifilar.draw.CircleDraw;
import smart.viewer.client.ui.unifilar.draw.Draw;
import smart.viewer.client.ui.unifilar.draw.Drawer;

public class EquipmentRotateUtils {

    /**
     * Needs at least four coordinates, read as two points (c0,c1) and (c2,c3). The circles are
     * only built into the returned list. A rotation happens only in the two horizontal cases,
     * where the angle is 0 or 180.
     */
    public static List<Draw> rotateSeccionadora(SeccionadoraGWT seccionadora, JavaScriptObject svg, String idCircleLeft, String idCircleRight, String color) {
        Drawer desenhador = Drawer.getInstance();
        List<Draw> elements = new LinkedList<Draw>();
        // Both end circles use this radius and the given color for stroke and fill.
        int circleRadius = 3;

        double[] coordinates = seccionadora.getCoordinates();

        if (seccionadora.isOpen()) {

            if (isHorizontal(seccionadora)) {
                // The midpoint is the point passed with the raw, unconverted angle. For example,
                // coordinates [10,20,30,40] give (20,30).
                double centerX = (coordinates[2] + coordinates[0]) / 2;
                double centerY = (coordinates[3] + coordinates[1]) / 2;

                desenhador.rotate(seccionadora.getId(), seccionadora.getAngle(), centerX, centerY, svg);

                // Open and horizontal: the circles sit on opposite corners (c0,c3) and (c2,c1), so
                // [10,20,30,40] gives (10,40) and (30,20).
                elements.add(new CircleDraw(idCircleLeft, color, color, coordinates[0], coordinates[3], circleRadius, seccionadora.getTooltip()));
                elements.add(new CircleDraw(idCircleRight, color, color, coordinates[2], coordinates[1], circleRadius, seccionadora.getTooltip()));

            } else {
                // Open and vertical: no rotation, and the circles sit on the two stored points
                // (c0,c1) and (c2,c3).
                elements.add(new CircleDraw(idCircleLeft, color, color, coordinates[0], coordinates[1], circleRadius, seccionadora.getTooltip()));
                elements.add(new CircleDraw(idCircleRight, color, color, coordinates[2], coordinates[3], circleRadius, seccionadora.getTooltip()));
            }

        } else {
            if (isHorizontal(seccionadora)) {
                double centerX = (coordinates[2] + coordinates[0]) / 2;
                double centerY = (coordinates[3] + coordinates[1]) / 2;

                desenhador.rotate(seccionadora.getId(), seccionadora.getAngle(), centerX, centerY, svg);

                // Closed and horizontal: both circles sit on the middle y. For example,
                // [10,20,30,40] gives (10,30) and (30,30).
                elements.add(new CircleDraw(idCircleLeft, color, color, coordinates[0], centerY, circleRadius, seccionadora.getTooltip()));
                elements.add(new CircleDraw(idCircleRight, color, color, coordinates[2], centerY, circleRadius, seccionadora.getTooltip()));

            } else {
                // Closed and vertical: no rotation, and both circles share the middle x. For
                // example, [10,20,30,40] gives (20,20) and (20,40).
                double centerX = (coordinates[2] + coordinates[0]) / 2;

                elements.add(new CircleDraw(idCircleLeft, color, color, centerX, coordinates[1], circleRadius, seccionadora.getTooltip()));
                elements.add(new CircleDraw(idCircleRight, color, color, centerX, coordinates[3], circleRadius, seccionadora.getTooltip()));
            }
        }

        return elements;
    }

    /**
     * True only for 90 or 270; every other angle, 0 and 180 included, gives false. For these four
     * angles that is the opposite grouping from isHorizontal.
     */
    public static boolean seccionadoraIsHorizontal(SeccionadoraGWT seccionadora) {
        return !(seccionadora.getAngle() != 90 && seccionadora.getAngle() != 270);
    }

    public static void rotateTrafo(UnifilarElementGWT element, JavaScriptObject svg) {
        // The cast throws ClassCastException when element is not a TrafoGWT.
        TrafoGWT trf = (TrafoGWT) element;

        // Every winding turns by the same converted angle around the transformer's centroid (c[0],
        // c[1]), so the windings move as one. With no windings, nothing is rotated.
        for (int i = 0; i < trf.getEnrolamentos().size(); i++) {
            EnrolamentoGWT enro = trf.getEnrolamentos().get(i);

            int trfAngle = convertAngleToAntiClockWiseDirection(trf.getAngle());

            Drawer.getInstance().rotate(
                    enro.getId(),
                    trfAngle,
                    trf.getCentroid()[0],
                    trf.getCentroid()[1],
                    svg
            );
        }
    }

    public static void rotateEnrolamento(UnifilarElementGWT element, JavaScriptObject svg) {
        // The point lies 8 units right of the first coordinate.
        double x = element.getCoordinates()[0] + 8;
        double y = element.getCoordinates()[1];
        int angle = element.getAngle();

        // Only 0 and 180 are swapped; 90 and 270 pass unchanged. For example, 0 becomes 180, while
        // 90 stays 90.
        if (angle == 0) {
            angle = 180;
        } else if (angle == 180) {
            angle = 0;
        }

        Drawer.getInstance().rotate(
                element.getId(),
                angle,
                x,
                y,
                svg
        );
    }

    public static void rotateCapacitor(CapacitorGWT capacitor, JavaScriptObject svg) {
        // Vertical capacitors (90 or 270) are not rotated at all.
        if (isHorizontal(capacitor)) {
            double[] coordinates = capacitor.getCoordinates();
            double x = coordinates[0];
            // The point is (c0, c3 - 2). The angle here is 0 or 180, which the conversion leaves
            // as it is.
            double y = coordinates[3] - 2;

            Drawer.getInstance().rotate(
                    capacitor.getId(),
                    convertAngleToAntiClockWiseDirection(capacitor.getAngle()),
                    x,
                    y,
                    svg
            );
        }
    }

    /**
     * Only exactly 0 or 180 counts as horizontal; 90, 270 or any other value such as 45 does not.
     */
    public static boolean isHorizontal(UnifilarElementGWT element) {
        return element.getAngle() == 0 || element.getAngle() == 180;
    }

    public static void rotateGroundTransformer(GroundTransformerGWT element, JavaScriptObject svg) {
        // The branches test the converted angle, so a stored 270 takes the 90 branch and a stored
        // 90 takes the 270 branch. An angle of 0 or any other value rotates nothing.
        int angle = convertAngleToAntiClockWiseDirection(element.getAngle());
        double[] coordinates = element.getCoordinates();

        if (angle == 90) {
            Drawer.getInstance().rotate(
                    element.getId(),
                    angle,
                    coordinates[0] + 1,
                    coordinates[1] + 9,
                    svg
            );
        } else if (angle == 270) {
            // This branch reads c4 and c3, so the coordinates need at least five entries.
            Drawer.getInstance().rotate(
                    element.getId(),
                    angle,
                    coordinates[4] + 1,
                    coordinates[3] + 1,
                    svg
            );
        } else if (angle == 180) {
            Drawer.getInstance().rotate(
                    element.getId(),
                    angle,
                    coordinates[0],
                    coordinates[1] + 10,
                    svg
            );
        }
    }

    
    public static void rotateTermLine(UnifilarElementGWT element, JavaScriptObject svg){
        // As with the ground transformer, the branches test the converted angle, and 0 rotates
        // nothing. For example, a stored 90 converts to 270 and turns around (c0 - 2, c1 - 7).
        int angle = convertAngleToAntiClockWiseDirection(element.getAngle());

        if(angle == 90){
            Drawer.getInstance().rotate(
                    element.getId(),
                    angle,
                    element.getCoordinates()[0] + 2,
                    element.getCoordinates()[1] - 5,
                    svg
            );
        }else if(angle == 270){
            Drawer.getInstance().rotate(
                    element.getId(),
                    angle,
                    element.getCoordinates()[0] - 2,
                    element.getCoordinates()[1] - 7,
                    svg
            );
        }else if(angle == 180){
            Drawer.getInstance().rotate(
                    element.getId(),
                    angle,
                    element.getCoordinates()[0],
                    element.getCoordinates()[1] - 8,
                    svg
            );
        }

    }
    
    /**
     * Swaps 90 and 270, so 90 gives 270 and 270 gives 90. Every other value, 0 and 180 included,
     * is returned unchanged.
     */
    private static int convertAngleToAntiClockWiseDirection(int angle) {
        if (angle == 90) {
            return 270;
        } else if (angle == 270) {
            return 90;
        } else {
            return angle;
        }
    }

}
