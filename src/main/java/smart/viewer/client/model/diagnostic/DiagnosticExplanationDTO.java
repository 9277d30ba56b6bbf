/*
 * Serializable contract for a diagnostic explanation: two string-keyed maps of reports, one for
 * breakers and one for trips, plus a single warning report. Implementations supply the storage.
 */
package smart.viewer.client.model.diagnostic;

import java.io.Serializable;
import java.util.Map;

public interface DiagnosticExplanationDTO extends Serializable {
	Map<String, DiagnosticExplanationReportDTO> getBreakerReports();
	
	void setBreakerReports(Map<String, DiagnosticExplanationReportDTO> breakerReports);
	
	Map<String, DiagnosticExplanationReportDTO> getTripReports();
	
	void setTripReports(Map<String, DiagnosticExplanationReportDTO> tripReports);

	DiagnosticExplanationReportDTO getWarningReport();
	
	void setWarningReport(DiagnosticExplanationReportDTO warningReport);
}
