// Stand-in for the Bukkit API, which Maven Central does not serve: only what the plug-in calls.
package org.bukkit.material;

public class MaterialData {

	private byte data;

	public MaterialData(final byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}

	void setData(final byte newData) {
		data = newData;
	}
}
