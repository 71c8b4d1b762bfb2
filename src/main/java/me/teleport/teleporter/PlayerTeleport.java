/*
 * Runs the delayed teleports for one player: accepted TPA/TPAHERE requests, warps, spawn and
 * homes, each through a once-a-second Bukkit timer that counts down and then moves the player.
 * Pending requests, the teleporting flag, the running task and the pre-teleport position all sit
 * in static maps keyed by Player, so any instance made for the same player reads and changes the
 * same state. Each start method records the current position, may play a particle effect, picks a
 * delay (longer with hostile mobs nearby when enabled), sets the flag and schedules the timer.
 * Clearing the flag through cancelTeleport makes the next timer run stop without teleporting. The
 * warp, spawn and home targets are read from YAML files under the plugin's data folder.
 */
package me.teleport.teleporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.teleport.particle.HaloParticle;
import me.teleport.particle.TripleCircleParticle;
import me.teleport.util.MobProximity;
import me.teleport.util.Messages;
import me.teleport.util.ProgressDisplay;
import me.teleport.util.PlayerStateUtil;
import me.teleport.util.TitleSender;
import me.teleport.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class PlayerTeleport
{

	/**
	 * Both texts are read once, when the instance is built. titleDescription is expected to hold
	 * {SECOND}, which each tick replaces with the seconds left.
	 */
	private String titleDescription = Messages.get("message-title-description");
	private String titleSuccess = Messages.get("message-title-success");
	Player player;
	/**
	 * Key is the player who received a request; value is the player who sent it. A newer request
	 * to the same player replaces the older one.
	 */
	private static HashMap<Player, Player> requests = new HashMap<>();
	/**
	 * Request kind per receiving player, compared in acceptRequest against "TPA" and "TPAHERE".
	 */
	private static HashMap<Player, String> requestTypes = new HashMap<>();
	String prefix = Main.prefix;

	/**
	 * True while a countdown should continue; a missing entry counts as not teleporting.
	 */
	private static HashMap<Player, Boolean> teleporting = new HashMap<>();
	/**
	 * The timer task most recently stored for the player, kept so cancelTeleport can stop it.
	 */
	private static HashMap<Player, BukkitTask> pendingTasks = new HashMap<>();

	// Location before the last teleport, stored as "x_y_z"
	private static HashMap<Player, String> lastLocations = new HashMap<>();

	/**
	 * Each instance acts for one player; the request, flag, task and last-location maps are
	 * static and keyed by player, so every instance for the same player sees the same state.
	 */
	public PlayerTeleport( Player player )
	{
		this.player = player;
	}

	/**
	 * this.player is the receiver and the argument is the sender, so a later acceptRequest on the
	 * receiver's instance finds the sender here.
	 */
	public void setRequest( Player player, String type )
	{
		requests.put( this.player, player );
		requestTypes.put( this.player, type );
	}

	public void removeRequest()
	{
		requests.remove( player );
	}

	/**
	 * Uses, then removes, the pending request stored for this player. With no sender or no type
	 * recorded, the player gets the no-request message and nothing else happens.
	 */
	public void acceptRequest()
	{

		if( requests.get( player ) == null || requestTypes.get( player ) == null )
		{

			player.sendMessage( prefix + Messages.get("message-norequest") );

			return;

		}

		// TPA moves the sender to the accepting player: a new instance is built for the sender,
		// with this player as the target.
		if( requestTypes.get( player ) == "TPA" )
		{
			PlayerTeleport t = new PlayerTeleport( requests.get( player ) );

			t.startRequestCountdown( player, "TPA" );

		}
		else if( requestTypes.get( player ) == "TPAHERE" )
		{

			// TPAHERE moves the accepting player (this instance) to the sender.
			startRequestCountdown( requests.get( player ), "TPAHERE" );

		}

		// Clearing the sender entry means a second accept hits the null check above and gets the
		// no-request message.
		removeRequest();
	}

	public boolean isTeleporting()
	{
		// containsKey is checked first because get on a missing key returns null, and unboxing
		// that null Boolean would throw.
		if( teleporting.containsKey( player ) && teleporting.get( player ) )
		{
			return true;
		}

		return false;
	}

	/**
	 * Same test as isTeleporting, for callers that hold a Player but no instance.
	 */
	public static boolean isPlayerTeleporting( Player player )
	{
		if( teleporting.containsKey( player ) && teleporting.get( player ) )
		{
			return true;
		}

		return false;
	}

	/**
	 * this.player is the one who moves and target is where they go. The target's position is read
	 * only when the countdown ends, so it follows a target who walks away meanwhile.
	 */
	public void startRequestCountdown( final Player target, final String type )
	{
		// Saved at the start, so a countdown that is later cancelled still replaces the previously
		// stored position.
		lastLocations.put( player, player.getLocation().getX() + "_" + player.getLocation().getY()
				+ "_" + player.getLocation().getZ() );

		if( Main.particleEnabled )
		{

			// Only "Triple Circle" and "Halo" play an effect; any other value plays none. The key
			// must exist while particles are on, because its value is compared with equals.
			if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Triple Circle" ) )
			{
				TripleCircleParticle.play( player );
			}
			else if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Halo" ) )
			{
				HaloParticle.play( player );
			}
		}

		final int delay;

		// The extra 1 pays for the timer's immediate first run. With defaultDelay 3, delay is 4:
		// runs at 0, 1 and 2 seconds show 3, 2 and 1, and the run at 3 seconds teleports. With
		// defaultDelay 0, the first run teleports at once.
		if( Main.getInstance().getConfig().getBoolean( "Delay.Hostile Mob.Enable" ) && MobProximity
				.hasHostileMobsNearby( player.getLocation(), Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Radius" ) ) )
		{
			delay = Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Second" ) + 1;

			player.sendMessage( prefix + Messages.get("message-teleporting-monsteraround") );

		}
		else
		{
			delay = Main.defaultDelay + 1;

		}

		// A countdown already running for this player is stopped first. The flag must be set
		// before the task starts, because the immediate first run checks isTeleporting() and
		// would cancel straight away.
		cancelTeleport();
		teleporting.put( player, true );

		// The accept message goes to the requester in both kinds: under TPA that is the moving
		// player, under TPAHERE it is the target.
		if( type == "TPA" )
		{
			player.sendMessage( prefix + Messages.get("message-accept").replace("{PLAYER}", target.getName()) );

		}
		else if( type == "TPAHERE" )
		{
			target.sendMessage( prefix + Messages.get("message-accept").replace("{PLAYER}", player.getName()) );

		}

		// Period 20 ticks with no initial delay, so the body runs at once and then once per second
		// on the main thread.
		pendingTasks.put( player, new BukkitRunnable()
		{

			int remaining = delay;
			int elapsed = 0;

			@Override
			public void run()
			{
				// Ends the countdown with no teleport if the player logged off or something
				// cleared the flag, for example another cancelTeleport call.
				if( !player.isOnline() || !isTeleporting() )
				{

					cancelTeleport();
					return;

				}

				// remaining and elapsed always add up to delay, which ProgressDisplay receives as
				// the total.
				remaining--;
				elapsed++;

				// Leaves this run without doing anything once the flag entry is gone.
				if( teleporting.get( player ) == null )
				{

					return;

				}

				// remaining reaches 0 on run number delay, i.e. delay - 1 seconds after
				// scheduling.
				if( remaining <= 0 )
				{

					PlayerStateUtil.onCountdownEnd( player );
					PlayerStateUtil.beforeTeleport( player );

					player.teleport( target.getLocation() );

					// When the stored server version value is 7, plain chat messages are sent in
					// place of the progress display and titles.
					if( Main.serverVersions.get( "Version" ) == 7 )
					{
						player.sendMessage( prefix + titleSuccess );
					}
					else
					{
						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							TitleSender.sendTitle( player, ChatColor.GOLD + "Teleport+",
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ),
									Main.getInstance().getConfig().getInt( "Title.Duration.TimeShow" ),
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

							TitleSender.sendSubtitle( player, titleSuccess,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 60,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( prefix + titleSuccess );

						}

					}

					// The flag is removed before cancel, so isTeleporting is false afterwards; the
					// task entry stays in pendingTasks.
					teleporting.remove( player );
					cancel();

				}
				else
				{
					// A non-final run: per-tick player-state hook, then the seconds left shown in
					// chat or as a subtitle.
					PlayerStateUtil.onCountdownTick( player );

					if( Main.serverVersions.get("Version") == 7 )
					{
						player.sendMessage( prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));
					}
					else
					{
						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							TitleSender.sendSubtitle( player, titleDescription.replace("{SECOND}", String.valueOf( remaining)),
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 60,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));

						}

					}
				}

			}

		}.runTaskTimer( Main.getInstance(), 0L, 20L ) );

	}

	/**
	 * Same countdown shape as startRequestCountdown, ending in teleportToWarp. The warp file is
	 * loaded here and held by the task, so its Name is the one stored when the countdown began.
	 */
	public void startWarpTeleport( String warp )
	{
		lastLocations.put( player, player.getLocation().getX() + "_" + player.getLocation().getY()
				+ "_" + player.getLocation().getZ() );

		final File folder = new File( Main.getInstance().getDataFolder() + File.separator + "Warps", warp + ".yml" );

		final FileConfiguration file = YamlConfiguration.loadConfiguration( folder );
		final String warp_name = warp;

		// Set before the timer is scheduled, because the immediate first run checks isTeleporting.
		teleporting.put( player, true );

		if( Main.particleEnabled )
		{

			if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Triple Circle" ) )
			{
				TripleCircleParticle.play( player );
			}
			else if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Halo" ) )
			{
				HaloParticle.play( player );
			}

		}

		final int delay;

		if( Main.getInstance().getConfig().getBoolean( "Delay.Hostile Mob.Enable" ) && MobProximity
				.hasHostileMobsNearby( player.getLocation(), Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Radius" ) ) )
		{

			delay = Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Second" ) + 1;

			player.sendMessage( prefix + Messages.get("message-teleporting-monsteraround") );

		}
		else
		{

			delay = Main.defaultDelay + 1;

		}

		pendingTasks.put( player, new BukkitRunnable()
		{

			int remaining = delay;
			int elapsed = 0;

			@Override
			public void run()
			{

				if( !player.isOnline() || !isTeleporting() )
				{

					cancelTeleport();
					return;

				}

				remaining--;
				elapsed++;

				if( remaining <= 0 )
				{

					PlayerStateUtil.onCountdownEnd( player );
					PlayerStateUtil.beforeTeleport( player );

					// teleportToWarp reloads the file for coordinates and calls beforeTeleport a
					// second time.
					teleportToWarp( warp_name );
					teleporting.remove( player );

					// Read from the file loaded when the countdown began, not from the reload
					// inside teleportToWarp.
					String warp = file.getString( "Name" );

					final String message = Messages.get("message-warp-teleported").replace("{WARP}", warp);
					player.sendMessage( Main.prefix + message );

					if( Main.serverVersions.get("Version") == 7 )
					{
						player.sendMessage( Main.prefix + titleSuccess );
					}
					else
					{

						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							// Fixed show time of 40 for both title and subtitle, where the request
							// countdown uses the configured TimeShow and 60.
							TitleSender.sendTitle( player, ChatColor.GOLD + "Teleport+",
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 40,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

							TitleSender.sendSubtitle( player, titleSuccess,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 40,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( Main.prefix + titleSuccess );

						}

					}

					cancel();

				}
				else
				{
					PlayerStateUtil.onCountdownTick( player );

					if( Main.serverVersions.get("Version") == 7 )
					{
						player.sendMessage( Main.prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));
					}
					else
					{
						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							TitleSender.sendSubtitle( player, titleDescription.replace("{SECOND}", String.valueOf( remaining)),
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 60,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( Main.prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));

						}

					}

				}

			}

		}.runTaskTimer( Main.getInstance(), 0L, 20L ) );

	}

	/**
	 * Reads Warps/<warp>.yml under the plugin folder. Missing numeric keys read as 0, and the
	 * world comes from Bukkit.getWorld with the stored name.
	 */
	public void teleportToWarp( String warp )
	{
		// The whole position is read fresh on each call, so edits to the warp file apply to the
		// next teleport.
		PlayerStateUtil.beforeTeleport( player );

		File folder = new File( Main.getInstance().getDataFolder() + File.separator + "Warps", warp + ".yml" );

		FileConfiguration file = YamlConfiguration.loadConfiguration( folder );

		String world = file.getString( "World" );

		double x = file.getDouble( "X" );
		double y = file.getDouble( "Y" );
		double z = file.getDouble( "Z" );

		// Bukkit.getWorld returns null for a name no loaded world has, which gives a Location with
		// no world.
		Location loc = new Location( Bukkit.getWorld( world ), x, y, z );

		double yaw = file.getDouble( "Yaw" );
		double pitch = file.getDouble( "Pitch" );

		loc.setYaw( (float) yaw );
		loc.setPitch( (float) pitch );

		player.teleport( loc );

	}

	/**
	 * Same countdown as the warp path; at the end it calls teleportToSpawn and sends the spawn
	 * message.
	 */
	public void startSpawnTeleport()
	{
		lastLocations.put( player, player.getLocation().getX() + "_" + player.getLocation().getY()
				+ "_" + player.getLocation().getZ() );

		teleporting.put( player, true );

		if( Main.particleEnabled )
		{

			if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Triple Circle" ) )
			{
				TripleCircleParticle.play( player );
			}
			else if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Halo" ) )
			{
				HaloParticle.play( player );
			}

		}

		final int delay;
		if( Main.getInstance().getConfig().getBoolean( "Delay.Hostile Mob.Enable" ) && MobProximity
				.hasHostileMobsNearby( player.getLocation(), Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Radius" ) ) )
		{

			delay = Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Second" ) + 1;

			player.sendMessage( prefix + Messages.get("message-teleporting-monsteraround") );

		}
		else
		{

			delay = Main.defaultDelay + 1;

		}

		if( Main.titleEnabled )
		{

			// Sent once before the countdown, with the show time set to delay scaled by 20, the
			// same factor as the timer's 20-tick period; delay 4 gives 80.
			TitleSender.sendTitle( player, ChatColor.GOLD + "Teleport+",
					Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), delay * 20,
					Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

		}

		pendingTasks.put( player, new BukkitRunnable()
		{

			int remaining = delay;
			int elapsed = 0;

			@Override
			public void run()
			{

				if( !player.isOnline() || !isTeleporting() )
				{

					cancelTeleport();
					return;

				}

				remaining--;
				elapsed++;

				if( remaining <= 0 )
				{

					PlayerStateUtil.onCountdownEnd( player );
					PlayerStateUtil.beforeTeleport( player );
					// teleportToSpawn calls beforeTeleport again, so it runs twice for this
					// teleport.
					teleportToSpawn();
					teleporting.remove( player );

					final String message = Messages.get("message-spawn-teleported");

					player.sendMessage( Main.prefix + message );

					if( Main.serverVersions.get("Version") == 7 )
					{
						player.sendMessage( Main.prefix + titleSuccess );
					}
					else
					{

						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							TitleSender.sendTitle( player, ChatColor.GOLD + "Teleport+",
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 40,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

							TitleSender.sendSubtitle( player, titleSuccess,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 40,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( Main.prefix + titleSuccess );

						}

					}

					cancel();

				}
				else
				{
					PlayerStateUtil.onCountdownTick( player );

					if( Main.serverVersions.get("Version") == 7 )
					{
						player.sendMessage( Main.prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));
					}
					else
					{
						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							TitleSender.sendSubtitle( player, titleDescription.replace("{SECOND}", String.valueOf( remaining)),
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 60,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( Main.prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));

						}

					}

				}

			}

		}.runTaskTimer( Main.getInstance(), 0L, 20L ) );

	}

	/**
	 * Same format as a warp file but read from spawn.yml in the plugin folder.
	 */
	public void teleportToSpawn()
	{
		PlayerStateUtil.beforeTeleport( player );

		// spawn.yml sits directly in the data folder, not in a subfolder like the warp files.
		File folder = new File( Main.getInstance().getDataFolder(), "spawn.yml" );

		FileConfiguration file = YamlConfiguration.loadConfiguration( folder );

		String world = file.getString( "World" );

		double x = file.getDouble( "X" );
		double y = file.getDouble( "Y" );
		double z = file.getDouble( "Z" );

		Location loc = new Location( Bukkit.getWorld( world ), x, y, z );

		double yaw = file.getDouble( "Yaw" );
		double pitch = file.getDouble( "Pitch" );

		loc.setYaw( (float) yaw );
		loc.setPitch( (float) pitch );

		player.teleport( loc );

	}

	/**
	 * Does nothing for a player with no flag and no stored task. The cancelled task stays in
	 * pendingTasks, so a later call cancels the same task again.
	 */
	public void cancelTeleport()
	{
		if( teleporting.containsKey( player ) )
		{
			teleporting.remove( player );
		}

		if( pendingTasks.containsKey( player ) )
		{
			pendingTasks.get( player ).cancel();
		}

	}

	/**
	 * Returns the "x_y_z" text saved by the last start method for this player, or null if none has
	 * run.
	 */
	public String getLastLocation()
	{
		if( lastLocations.containsKey( player ) && lastLocations.get( player ) != null )
		{
			return lastLocations.get( player );
		}

		return null;
	}

	public static String getLastLocationOf( Player player )
	{
		if( lastLocations.containsKey( player ) && lastLocations.get( player ) != null )
		{
			return lastLocations.get( player );
		}

		return null;
	}

	/**
	 * Home names are the keys under Homes in PlayersData/<player name>.yml. A missing file or a
	 * missing Homes section gives an empty list, never null.
	 */
	public List<String> listHomes()
	{
		List<String> list = new ArrayList<String>();

		File folder = new File( Main.getInstance().getDataFolder() + File.separator + "PlayersData",
				player.getName() + ".yml" );

		if( folder.exists() )
		{

			FileConfiguration file = YamlConfiguration.loadConfiguration( folder );

			if( file.getConfigurationSection( "Homes" ) != null )
			{

				// getKeys(false) returns only the direct children of Homes, which are the home
				// names, not their coordinate keys.
				for( final String h : file.getConfigurationSection( "Homes" ).getKeys( false ) )
				{
					list.add( h );
				}

				return list;

			}

		}

		return list;
	}

	/**
	 * Same countdown as the spawn path; at the end teleportToHome(home) runs and the home message
	 * gets the name put in for {HOME}.
	 */
	public void startHomeTeleport( final String home )
	{

		// Writes the three configured title durations joined by "_" to standard output, e.g.
		// "10_70_20".
		System.out
				.println(
						Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ) + "_" + Main.getInstance()
								.getConfig().getInt( "Title.Duration.TimeShow" ) + "_" + Main.getInstance().getConfig()
										.getInt( "Title.Duration.FadeOut" ) );

		lastLocations.put( player, player.getLocation().getX() + "_" + player.getLocation().getY()
				+ "_" + player.getLocation().getZ() );

		teleporting.put( player, true );

		if( Main.particleEnabled )
		{

			if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Triple Circle" ) )
			{
				TripleCircleParticle.play( player );
			}
			else if( Main.getInstance().getConfig().getString( "Particle.Model" ).equals( "Halo" ) )
			{
				HaloParticle.play( player );
			}

		}

		final int delay;

		if( Main.getInstance().getConfig().getBoolean( "Delay.Hostile Mob.Enable" ) && MobProximity
				.hasHostileMobsNearby( player.getLocation(), Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Radius" ) ) )
		{

			delay = Main.getInstance().getConfig().getInt( "Delay.Hostile Mob.Second" ) + 1;

			player.sendMessage( prefix + Messages.get("message-teleporting-monsteraround") );

		}
		else
		{

			delay = Main.defaultDelay + 1;

		}

		if( Main.titleEnabled )
		{

			TitleSender.sendTitle( player, ChatColor.GOLD + "Teleport+",
					Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), delay * 20,
					Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

		}

		pendingTasks.put( player, new BukkitRunnable()
		{

			int remaining = delay;
			int elapsed = 0;

			@Override
			public void run()
			{

				if( !player.isOnline() || !isTeleporting() )
				{

					cancelTeleport();
					return;

				}

				remaining--;
				elapsed++;

				if( remaining <= 0 )
				{

					PlayerStateUtil.onCountdownEnd( player );
					PlayerStateUtil.beforeTeleport( player );
					// The home is read when the countdown ends, so it must still exist in the
					// player file at that moment.
					teleportToHome( home );
					teleporting.remove( player );

					final String message = Messages.get("message-home-teleported").replace("{HOME}", home );

					player.sendMessage( Main.prefix + message );

					if( Main.serverVersions.get("Version") == 7 )
					{
						// On this path the completion text is a fixed green literal in place of
						// titleSuccess, both here and when titles are off.
						player.sendMessage( Main.prefix + ChatColor.GREEN + "Teleport Successfully" );
					}
					else
					{

						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							TitleSender.sendTitle( player, ChatColor.GOLD + "Teleport+",
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 40,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

							TitleSender.sendSubtitle( player, titleSuccess,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 40,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( Main.prefix + ChatColor.GREEN + "Teleport Successfully" );

						}

					}

					cancel();

				}
				else
				{
					PlayerStateUtil.onCountdownTick( player );

					if( Main.serverVersions.get("Version") == 7 )
					{
						player.sendMessage( Main.prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));
					}
					else
					{
						ProgressDisplay.show( player, elapsed, delay );

						if( Main.titleEnabled )
						{
							TitleSender.sendSubtitle( player, titleDescription.replace("{SECOND}", String.valueOf( remaining)),
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeIn" ), 60,
									Main.getInstance().getConfig().getInt( "Title.Duration.FadeOut" ) );

						}
						else
						{
							player.sendMessage( Main.prefix + titleDescription.replace("{SECOND}", String.valueOf( remaining)));

						}

					}

				}

			}

		}.runTaskTimer( Main.getInstance(), 0L, 20L ) );

	}

	/**
	 * Reads Homes.<home>.* from the player's file. Missing keys read as 0.
	 */
	public void teleportToHome( String home )
	{
		PlayerStateUtil.beforeTeleport( player );

		File folder = new File( Main.getInstance().getDataFolder() + File.separator + "PlayersData",
				player.getName() + ".yml" );

		FileConfiguration file = YamlConfiguration.loadConfiguration( folder );

		// Every key is nested under Homes.<home>, so a name holding a dot would address a deeper
		// path.
		String world = file.getString( "Homes." + home + ".World" );

		double x = file.getDouble( "Homes." + home + ".X" );
		double y = file.getDouble( "Homes." + home + ".Y" );
		double z = file.getDouble( "Homes." + home + ".Z" );

		Location loc = new Location( Bukkit.getWorld( world ), x, y, z );

		double yaw = file.getDouble( "Homes." + home + ".Yaw" );
		double pitch = file.getDouble( "Homes." + home + ".Pitch" );

		loc.setYaw( (float) yaw );

		loc.setPitch( (float) pitch );

		player.teleport( loc );

	}

	/**
	 * True for any value stored under Homes.<homeName>, section or plain value. A missing player
	 * file loads as empty, which gives false.
	 */
	public boolean hasHome( String homeName )
	{
		File folder = new File( Main.getInstance().getDataFolder() + File.separator + "PlayersData",
				this.player.getName() + ".yml" );

		FileConfiguration file = YamlConfiguration.loadConfiguration( folder );

		if( file.get( "Homes." + homeName ) != null )
		{
			return true;
		}

		return false;
	}

	/**
	 * Operators always get 10. Everyone else starts at 1 and takes the largest number found in
	 * their granted teleport.home.amount.<n> permissions; e.g. amount.3 and amount.5 give 5. A
	 * suffix that is not an integer makes Integer.valueOf throw NumberFormatException.
	 */
	public int getMaxHomes()
	{

		int maxSize = 1;

		// Operators take the else branch, so their permissions are never scanned.
		if( !player.isOp() )
		{
			for( final PermissionAttachmentInfo perms : player.getEffectivePermissions() )
			{

				if( perms.getValue() && perms.getPermission().startsWith( "teleport.home.amount." ) )
				{

					maxSize = Math.max( maxSize,
							Integer.valueOf( perms.getPermission().split( "teleport.home.amount." )[1] ) );

				}

			}

		}
		else
		{
			maxSize = 10;
		}

		return maxSize;
	}
}
