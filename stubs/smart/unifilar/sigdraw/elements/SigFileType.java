// Stand-in for the core library's SigFileType (not served by any registry): only the members SmartViewer calls.
package smart.unifilar.sigdraw.elements;

public enum SigFileType {
	SIMPLIFICADO, RECOMPOSICAO, SE, LT
}
