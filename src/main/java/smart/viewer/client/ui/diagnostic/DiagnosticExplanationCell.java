/*
 * Renders a diagnostic by handing its explanation to DiagnosticUtil.buildExplanation, which writes
 * the markup into the given builder.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

import smart.viewer.client.model.diagnostic.DiagnosticDTO;
import smart.viewer.client.model.diagnostic.DiagnosticExplanationDTO;

public class DiagnosticExplanationCell extends AbstractCell<DiagnosticDTO> {
  
  public DiagnosticExplanationCell() {
    // An empty event list means the cell handles no browser events and only renders.
    super(new String[0]);
  }

  @Override
  public void render(Cell.Context context, DiagnosticDTO value, SafeHtmlBuilder sb) {
    DiagnosticExplanationDTO explanation = value.getExplanation();
    DiagnosticUtil.buildExplanation(explanation, sb);
  }
}
