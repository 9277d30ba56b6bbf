/*
 * Renders a diagnostic explanation as HTML: breaker reports, then trip reports, then warnings,
 * each section written only when it has entries. buildExplanation gathers the sections in its own
 * builder, falls back to a fixed message when nothing was written, and wraps the result in a div
 * with class diagnostic-explanation inside the caller's builder. formatTitle and formatList supply
 * the paragraph and bulleted-list markup it uses.
 */
package smart.viewer.client.ui.diagnostic;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.smartiks.voldemort.view.client.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import smart.viewer.client.model.diagnostic.DiagnosticExplanationDTO;
import smart.viewer.client.model.diagnostic.DiagnosticExplanationReportDTO;

public class DiagnosticUtil {

	public static void buildExplanation(DiagnosticExplanationDTO explanation, SafeHtmlBuilder builder) {
		// Sections go into a separate builder first so that an empty result can be detected before
		// anything reaches the caller's builder.
		SafeHtmlBuilder sb = new SafeHtmlBuilder();
		if (explanation != null) {
			Map<String, DiagnosticExplanationReportDTO> breakerReports = explanation.getBreakerReports();
			if (!breakerReports.isEmpty()) {
				sb.appendHtmlConstant(formatTitle("<b>Disjuntores:</b>"));
				// Keys are sorted so the output order does not depend on the map; each key is
				// escaped and shown in italics in an inline block beside the list of its report
				// elements.
				for (String breaker : CollectionUtils.toSortedList(breakerReports.keySet())) {
					sb.appendHtmlConstant(new StringBuilder("<div style='display:inline-block;vertical-align:top;'><i>").append(SafeHtmlUtils.htmlEscape(breaker)).append("</i></div>").toString());
					sb.appendHtmlConstant(new StringBuilder("<div style='display:inline-block'>").append(formatList(breakerReports.get(breaker).getReportElements())).append("</div>").toString());
					sb.appendHtmlConstant("<br>");
				}
				sb.appendHtmlConstant("<br>");
			}
			Map<String, DiagnosticExplanationReportDTO> tripReports = explanation.getTripReports();
			if (!tripReports.isEmpty()) {
				sb.appendHtmlConstant(formatTitle("<b>Proteções:</b>"));
				for (String trip : CollectionUtils.toSortedList(tripReports.keySet())) {
					sb.appendHtmlConstant(new StringBuilder("<div style='display:inline-block;vertical-align:top;'><i>").append(SafeHtmlUtils.htmlEscape(trip)).append("</i></div>").toString());
					sb.appendHtmlConstant(new StringBuilder("<div style='display:inline-block'>").append(formatList(tripReports.get(trip).getReportElements())).append("</div>").toString());
					sb.appendHtmlConstant("<br>");
				}
				sb.appendHtmlConstant("<br>");
			}
			DiagnosticExplanationReportDTO warningReport = explanation.getWarningReport();
			// The warning report may be null, and it is also skipped when it has no elements.
			if (warningReport != null && !warningReport.getReportElements().isEmpty()) {
				sb.appendHtmlConstant(formatTitle("<b>Advertências:</b>"));
				sb.appendHtmlConstant(new StringBuilder("<div style='display:inline-block'>").append(formatList(warningReport.getReportElements())).append("</div>").toString());
			}
		}
		// True for a null explanation, or for one whose three sections were all skipped.
		if (sb.toSafeHtml().asString().isEmpty()) {
			sb.appendHtmlConstant(formatTitle("Nenhuma informação adicional."));
		}
		builder.appendHtmlConstant("<div class='diagnostic-explanation'>");
		builder.append(sb.toSafeHtml());
		builder.appendHtmlConstant("</div>");
	}

	/**
	 * The title is inserted as is, so it must already be valid HTML; the callers here pass
	 * constants.
	 */
	protected static String formatTitle(String title) {
		return new StringBuilder("<p>").append(title).append("</p>").toString();
	}

	/**
	 * Each element is HTML-escaped; an empty list yields an empty ul element.
	 */
	protected static String formatList(List<String> list) {
		String html = "<ul style='margin:0px'>";
		for (String element : list) {
			html += new StringBuilder("<li>").append(SafeHtmlUtils.htmlEscape(element)).append("</li>").toString();
		}
		html += "</ul>";
		return html;
	}
	
}
