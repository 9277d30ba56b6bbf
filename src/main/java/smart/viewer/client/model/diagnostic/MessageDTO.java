/*
 * Serializable contract for a diagnostic message: its type, a uuid, the equipment name and the
 * list of diagnostics it carries.
 */
package smart.viewer.client.model.diagnostic;

import java.io.Serializable;
import java.util.List;

public interface MessageDTO extends Serializable {

	MessageTypeEnumGWT getType();

	void setType(MessageTypeEnumGWT type);

	String getUuid();

	void setUuid(String uuid);

	String getEquipmentName();

	void setEquipmentName(String equipmentName);

	List<DiagnosticDTO> getDiagnostics();

	void setDiagnostics(List<DiagnosticDTO> diagnostics);

}
