/*
 * Serializable contract for one explanation report, held as a list of text elements.
 */
package smart.viewer.client.model.diagnostic;

import java.io.Serializable;
import java.util.List;

public interface DiagnosticExplanationReportDTO extends Serializable {
	List<String> getReportElements();

	void setReportElements(List<String> reportElements);
}
