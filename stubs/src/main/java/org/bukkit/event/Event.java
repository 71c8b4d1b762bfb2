// Stand-in for the Bukkit server API (not the real server): base class of events.
package org.bukkit.event;

public class Event {
}
