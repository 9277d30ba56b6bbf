// Stand-in for the core library's VoltageLevel (not served by any registry): only the members SmartViewer calls.
package smart.identifier;

public enum VoltageLevel {
	KV138, KV13_8, KV230, KV500, KV6, KV69, KV9
}
