// Stand-in of the server API (not the real one).
package org.bukkit.configuration.serialization;

import java.util.Map;

/** Saved as the map serialize() gives; loaded again through a constructor taking that map. */
public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
