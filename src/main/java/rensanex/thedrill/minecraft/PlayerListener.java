package rensanex.thedrill.minecraft;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Dispenser;
import org.bukkit.material.MaterialData;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener{
	
	/**
	 * Each constant carries an item id. speed is 0 until pickDigSpeed is called, and since
	 * constants are shared, the value set is seen by every drill.
	 */
	public enum PickType{
		WOOD_PICKAXE(270), STONE_PICKAXE(274), IRON_PICKAXE(257), GOLD_PICKAXE(285), DIAMOND_PICKAXE(278);
		private int speed;
		private int mat;
		PickType(int mat){
			this.mat = mat;
		}
		public int getSpeed(){
			return speed;
		}
		public int getType(){
			return mat;
		}

		// ticks between two drill steps for this pickaxe, lower is faster
		public void pickDigSpeed() {
			// Ticks per step by item id; an id not listed gets 15.
			switch (mat) {
			case 270:
				speed = 25;
				break;
			case 257:
				speed = 15;
				break;
			case 285:
				speed = 10;
				break;
			case 278:
				speed = 5;
				break;
			case 274:
				speed = 20;
				break;
			default:
				speed = 15;
				break;
			}
		}
	}
	
    boolean drillPlaced = false;
    boolean tunnelerPlaced = false;
    ArrayList<String> enabledPlayers = new ArrayList<String>();
    /**
     * These lists are static, so all listener instances share them; enabledPlayers is per
     * instance.
     */
    static ArrayList<Location> enabledDrills = new ArrayList<Location>();
    static ArrayList<Location> enabledTunnelers = new ArrayList<Location>();
    static ArrayList<Material> blacklistDrillMaterials = new ArrayList<Material>();
    public main plugin;
    Block block;
    boolean createDrops = true;
    ArrayList<Location> currentUsedBlockLocation = new ArrayList<Location>();
    boolean pickAxeExist = false;
    boolean drillWorking = false;
    
    PlayerListener(main instance){
    	plugin = instance;
    }
    
    
    @EventHandler
    public void breakEvent(BlockBreakEvent event){
    	
    	if(enabledDrills.contains(event.getBlock().getLocation())){
    		enabledDrills.remove(event.getBlock().getLocation());
    		event.getPlayer().sendMessage("Drill Destroyed");
    	}
    	
    	else if(enabledTunnelers.contains(event.getBlock().getLocation())){
    		enabledTunnelers.remove(event.getBlock().getLocation());
    		event.getPlayer().sendMessage("Tunneler Destroyed");
    	}
    	
    	
    }
    @SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerBlockTarget(PlayerInteractEvent interact){
    	// getItem is null for an empty hand, and getDisplayName is null for an unnamed item; both
    	// throw here and end handling.
    	ItemStack item = interact.getItem();
    	try{
        	item.getItemMeta().getDisplayName().equals("The Drill"); //used to check for a nullpointer exception
        }
        catch(NullPointerException e){
        	return;
        }
    	
    	// This flag is only read by the next place event.
    	if ((item.getItemMeta().getDisplayName().equals("The Drillspenser")) && (interact.getAction() == Action.RIGHT_CLICK_BLOCK)) {//this checks if the drill is about to be placed down
    		drillPlaced = true;
    		
    	} else if ((item.getItemMeta().getDisplayName().equals("Tunneler"))
    			&& (interact.getAction() == Action.RIGHT_CLICK_BLOCK)) {// this checks if the tunneler is about to be placed
    		tunnelerPlaced = true;
    		
    	}
    	
        try{
        	item.getItemMeta().getDisplayName().equals("The Drill");
        }
        catch(NullPointerException e){
        	return;
        }
        if(interact.getAction() == Action.RIGHT_CLICK_AIR&&item.getItemMeta().getDisplayName().equals("The Drill")){//this code is used to enable and disable the drill 
        	// Players are tracked by display name, and right-clicking air toggles them.
        	if(enabledPlayers.contains(interact.getPlayer().getDisplayName())){
        		enabledPlayers.remove(interact.getPlayer().getDisplayName());
        		interact.getPlayer().sendMessage("The Drill is disabled");
        	}
        	else if(!enabledPlayers.contains(interact.getPlayer().getDisplayName())){
        		enabledPlayers.add(interact.getPlayer().getDisplayName());
        		interact.getPlayer().sendMessage("The Drill is enabled");
        	}
        }
        if(enabledPlayers.contains(interact.getPlayer().getDisplayName())){//here we check if the player is able to use the drill
        	// Left-clicking a block with the drill enabled breaks the 3x3 across the clicked face
        	// with normal drops, and the blacklist is not checked.
        	if(interact.getAction() == Action.LEFT_CLICK_BLOCK){
        		if (interact.getItem() == null) {
        			return;
        		}
        		else item = interact.getItem();
        		if(item.getItemMeta().getDisplayName().equals("The Drill")){
		        	Block target = interact.getClickedBlock();//this is the centre of the drill
		        	Block centre = target;// these two lines of code is to be safe just in case the block is set to null
		        	BlockFace tempFace = interact.getBlockFace();
		    		if (tempFace.equals(BlockFace.UP) || tempFace.equals(BlockFace.DOWN)) {// this code clears the 3x3 and makes the farm
			    		Block current = centre.getRelative(BlockFace.NORTH, 1);
			    		current.breakNaturally();
			    		current = centre.getRelative(BlockFace.NORTH_EAST, 1);
			    		current.breakNaturally();
			    		current = centre.getRelative(BlockFace.NORTH_WEST, 1);
			    		current.breakNaturally();

			    		current = centre.getRelative(BlockFace.SOUTH, 1);
			    		current.breakNaturally();
			    		current = centre.getRelative(BlockFace.SOUTH_EAST, 1);
			    		current.breakNaturally();
			    		current = centre.getRelative(BlockFace.SOUTH_WEST, 1);
			    		current.breakNaturally();

			    		current = centre.getRelative(BlockFace.EAST, 1);
			    		current.breakNaturally();
			    		current = centre.getRelative(BlockFace.WEST, 1);
			    		current.breakNaturally();

			    		target.breakNaturally();

		    		} else if (tempFace.equals(BlockFace.NORTH)
		    				|| tempFace.equals(BlockFace.SOUTH)) {// this code clears the 3x3 and makes the farm
		    			Block current = centre.getRelative(BlockFace.EAST, 1);
		    			current.breakNaturally();

		    			current = centre.getRelative(BlockFace.WEST, 1);
		    			current.breakNaturally();

		    			// For side faces the centre moves up and then down to cover the rows above
		    			// and below.
		    			centre = target.getRelative(BlockFace.UP, 1);// because the farm is made in a slightly different way...
		    			centre.breakNaturally();

		    			current = centre.getRelative(BlockFace.EAST, 1);
		    			current.breakNaturally();

		    			current = centre.getRelative(BlockFace.WEST, 1);
		    			current.breakNaturally();

		    			centre = target.getRelative(BlockFace.DOWN, 1);
		    			centre.breakNaturally();

		    			current = centre.getRelative(BlockFace.EAST, 1);
		    			current.breakNaturally();

		    			current = centre.getRelative(BlockFace.WEST, 1);
		    			current.breakNaturally();

		    			target.breakNaturally();

		    		} else if (tempFace.equals(BlockFace.EAST)
		    				|| tempFace.equals(BlockFace.WEST)) {// this code clears the 3x3 and makes the farm

		    			Block current = centre.getRelative(BlockFace.NORTH, 1);
		    			current.breakNaturally();

		    			current = centre.getRelative(BlockFace.SOUTH, 1);
		    			current.breakNaturally();

		    			centre = target.getRelative(BlockFace.UP, 1);// because the farm is made in a slightly different way...
		    			centre.breakNaturally();

		    			current = centre.getRelative(BlockFace.NORTH, 1);
		    			current.breakNaturally();

		    			current = centre.getRelative(BlockFace.SOUTH, 1);
		    			current.breakNaturally();

		    			centre = target.getRelative(BlockFace.DOWN, 1);
		    			centre.breakNaturally();

		    			current = centre.getRelative(BlockFace.NORTH, 1);
		    			current.breakNaturally();

		    			current = centre.getRelative(BlockFace.SOUTH, 1);
		    			current.breakNaturally();

		    			target.breakNaturally();

		    			}

        		}
        	}
        }
    	
    }
    @EventHandler(priority = EventPriority.HIGHEST)
	public void onDrillspenserStart(BlockDispenseEvent dispense) {
		Block block = dispense.getBlock();// dispence during item insert,
		Location orginalLocation = block.getLocation();
		// Positions in currentUsedBlockLocation are dispensers that a running task just created.
		if (currentUsedBlockLocation.contains(block.getLocation())) { // used to check if the event needs to be cancelled
	
			dispense.setCancelled(true);
		}

	

		if (enabledDrills.contains(block.getLocation())
				|| enabledTunnelers.contains(block.getLocation())) {// must be a drill or tunneler

			dispense.setCancelled(true);
			if (!block.isBlockIndirectlyPowered() && !block.isBlockPowered()) {// if block is not powered
				return;// do nothing

			} else {// block is powered
				MaterialData data = block.getState().getData();
				// Only locations registered as drills or tunnelers reach this cast.
				Dispenser dispenser = (Dispenser) data;
				BlockFace facing = dispenser.getFacing();
				BlockFace originalFace = facing;
				// The drill digs opposite to the way the dispenser faces, e.g. a dispenser facing
				// NORTH digs SOUTH.
				final BlockFace convertedFace = faceConvert(facing);
				Inventory dispenseInv = ((InventoryHolder) block.getState())
						.getInventory();// convert our inventory

				// Without coal nothing starts, but the dispense stays cancelled.
				if (dispenseInv.contains(Material.COAL)) {// coal in it

					// Starting at 30 lets any pickaxe win; with none, the drill steps every 30
					// ticks.
					int drillSpeed = 30;
					ItemStack pickAxeTemp = null; //used to set the actual pick axe
					if (enabledDrills.contains(block.getLocation())) {// Drill

						// The moving drill is no longer tracked here, so breaking it later gives
						// no "Drill Destroyed" message.
						enabledDrills.remove(block.getLocation());// remove the location so the event wont cancel immidiatly

						// The fastest pickaxe present wins, e.g. stone (20) plus gold (10) gives
						// 10, and its first stack becomes the drill's pickaxe.
						for (PickType pick : PickType.values()) {
							int type = pick.getType();
							if (dispenseInv.contains(type)) {
								pick.pickDigSpeed();// sets the speed depending on pick type
								int tempSpeed = pick.getSpeed();

								if (tempSpeed < drillSpeed) {// if this is faster
									drillSpeed = tempSpeed;// set drill speed

									/*
									 * assigns the real pickaxe so it can be
									 * moved later (this is required so the
									 * drill can have a inventory)
									 */
									int pickAxeIndex = dispenseInv.first(pick
											.getType());
									pickAxeTemp = dispenseInv
											.getItem(pickAxeIndex);
									pickAxeExist = true;

								}

							}

						}
						
						// The anonymous task below can capture only final locals, and pickAxeTemp
						// is reassigned in the loop, so it is copied into this final variable
						// first.
						final ItemStack pickAxeOrNull = pickAxeTemp;
						
						// start drill farm code
						new BukkitRunnable() {
							// The first step runs at once, then one step every drillSpeed ticks;
							// at 20 ticks a second, a diamond pickaxe (5) gives 4 steps a second.
							Block tempBlock = block;
							ItemStack pickAxe = pickAxeOrNull;
							BlockFace face = convertedFace;
							BlockFace faceOriginal = originalFace;
							boolean containsMinecart = false;
							ArrayList<ItemStack> chestInv = new ArrayList<ItemStack>();

							// This code is called each time the drill digs
							public void run() {
								try {
									Block block = tempBlock;
									Block temp = null;// temp is the block tht needs to be dispensed
									boolean tnt = false;
									BlockState state = block.getState();// convert the dispenser to a value
									Inventory sourceInv = ((InventoryHolder) state).getInventory(); // convert the inventory to a value
									if (sourceInv.contains(Material.TNT)) { // set the boolean if it has tnt
										tnt = true;
									}
									if(sourceInv.contains(Material.MINECART)){
										containsMinecart = true;
									}

									if (pickAxe != null) {

										// Removal happens at max or one below it because the
										// damage grows by 2 a step, so a pickaxe starting on an
										// odd value would otherwise step past max. For example,
										// with max 250 and a start of 0, it reaches 250 after 125
										// steps and is removed on the next one.
										if (pickAxe.getDurability() == pickAxe
												.getType().getMaxDurability()
												|| pickAxe.getDurability() == (pickAxe
														.getType()
														.getMaxDurability() - 1)) {
											sourceInv.remove(pickAxe); // break the pick axe if it is at the required durability
											pickAxe = null; // it is gone, so the drill digs on without it
										} 
										else {
											pickAxe.setDurability((short) (pickAxe
													.getDurability() + 2)); // increase the damage by 2
										}

									}

									temp = block.getRelative(face);

									// The explosion has power 4 and sets no fire and breaks no
									// blocks. With a chest and a hopper in the drill, the drill is
									// then turned into a chest holding its items.
									if (checkBlacklist(temp)) {
										pickAxe = null; // set to null to prevent nullpointer
										block.getWorld()
												.createExplosion(
														block.getLocation()
																.getBlockX(),
														block.getLocation()
																.getBlockY(),
														block.getLocation()
																.getBlockZ(),
														4.0F, false, false); // the block is blacklisted make a big boom
										sourceInv.remove(Material.TNT);
										// move all items from the drill into a chest
										
										if (sourceInv.contains(Material.CHEST)
												&& sourceInv
														.contains(Material.HOPPER)) {

											
											
											// One chest is skipped, so at most eight of the nine
											// dispenser slots are copied; a ninth stack would
											// throw and end the task through the catch.
											ItemStack[] tempItems = new ItemStack[8];// make it 8 just to be sure
											int counter = 0;
											boolean chestRemoved = false;
											
											for (int i = 0; i < sourceInv
													.getSize(); i++) {
												ItemStack x = sourceInv
														.getItem(i);
												if (x != null
														&& x.getType() != Material.AIR) {


													// The first chest is left out because it becomes the
													// block itself; any further chests are kept as
													// items.
													if (!(x.getType() == Material.CHEST) || chestRemoved) {
														tempItems[counter] = x;
														counter++;
													}
													else if(!chestRemoved){
														chestRemoved = true;
													}
												}

											}
											sourceInv.clear();
											// Once a minecart has been seen, the chest is placed
											// at the drill's starting position instead of where it
											// stopped.
											if(containsMinecart){
												block = orginalLocation.getBlock();
											}
											
											block.setType(Material.AIR);
											block.setType(Material.CHEST);
											Inventory newInv = ((InventoryHolder) block
													.getState())
													.getInventory();
											if (counter != 0) {
												for (int x = 0; x < counter; x++) {
													newInv.addItem(tempItems[x]);
												}

											}
											// chestInv holds every drop collected by breakBlock
											// during the whole run, and it is emptied into the
											// chest only here.
											if(!chestInv.isEmpty()){
												for(int x = 0; x < chestInv.size(); x++){
													newInv.addItem(chestInv.get(x));
												}
											}
											

										}
										
										this.cancel(); 

										

										return;//stop the update

									}
									if (tnt) {
										// The ring of eight is cut around the drill's own block,
										// in the plane across the digging direction.
										Block centre = block;// these two lines of code is to be safe just in case the block is set to null
										Block target = block;
										BlockFace dir1;
										BlockFace dir2;
										BlockFace dir3;
										BlockFace dir4;
										if ((face == BlockFace.NORTH)
												|| (face == BlockFace.SOUTH)) {
											dir1 = BlockFace.EAST;
											dir2 = BlockFace.WEST;
											dir3 = BlockFace.UP;
											dir4 = BlockFace.DOWN;
										} else if (face == BlockFace.EAST
												|| face == BlockFace.WEST) {
											dir1 = BlockFace.NORTH;
											dir2 = BlockFace.SOUTH;
											dir3 = BlockFace.UP;
											dir4 = BlockFace.DOWN;
										} else if (face == BlockFace.DOWN
												|| face == BlockFace.UP) {
											dir1 = BlockFace.EAST;
											dir2 = BlockFace.WEST;
											dir3 = BlockFace.NORTH;
											dir4 = BlockFace.SOUTH;
										} else {
											return;
										}

										// Drill TNT radius clear
										Block current = centre.getRelative(
												dir1, 1);
										breakBlock(current, sourceInv, chestInv);

										current = centre.getRelative(dir2, 1);
										breakBlock(current, sourceInv, chestInv);
										centre = target.getRelative(dir3, 1);
										breakBlock(centre, sourceInv, chestInv);

										current = centre.getRelative(dir1, 1);
										breakBlock(current, sourceInv, chestInv);

										current = centre.getRelative(dir2, 1);
										breakBlock(current, sourceInv, chestInv);

										centre = target.getRelative(dir4, 1);
										breakBlock(centre, sourceInv, chestInv);

										current = centre.getRelative(dir1, 1);
										breakBlock(current, sourceInv, chestInv);
										current = centre.getRelative(dir2, 1);
										breakBlock(current, sourceInv, chestInv);

									}



									// first returns -1 when no coal is left; the failing lookup
									// then ends the task through the catch.
									int index = sourceInv
											.first(Material.COAL);
									ItemStack stack = sourceInv.getItem(index);
									int coal = stack.getAmount();
									if (coal == 0) {// if drill is out of coal
										pickAxe = null; // sets the picaxe to null
										sourceInv.remove(Material.COAL);
										sourceInv.remove(Material.TNT);
										if (sourceInv.contains(Material.CHEST)
												&& sourceInv
														.contains(Material.HOPPER)) {


											
											
											ItemStack[] tempItems = new ItemStack[8];// make it 8 just to be sure
											int counter = 0;
											boolean chestRemoved = false;
											
											for (int i = 0; i < sourceInv
													.getSize(); i++) {
												ItemStack x = sourceInv
														.getItem(i);
												if (x != null
														&& x.getType() != Material.AIR) {


													if (!(x.getType() == Material.CHEST) || chestRemoved) {
														tempItems[counter] = x;
														counter++;
													}
													else if(!chestRemoved){
														chestRemoved = true;
													}
												}

											}
											sourceInv.clear();
											if(containsMinecart){
												block = orginalLocation.getBlock();
											}
											
											block.setType(Material.AIR);
											block.setType(Material.CHEST);
											Inventory newInv = ((InventoryHolder) block
													.getState())
													.getInventory();
											if (counter != 0) {
												for (int x = 0; x < counter; x++) {
													newInv.addItem(tempItems[x]);
												}

											}
											if(!chestInv.isEmpty()){
												for(int x = 0; x < chestInv.size(); x++){
													newInv.addItem(chestInv.get(x));
												}
											}

										}
										this.cancel();

										

										return;

									}



									breakBlock(temp, sourceInv, chestInv);
									coal = coal - 1;
									ItemStack newItem = new ItemStack(
											Material.COAL, coal);
									// The coal slot and, below, the pickaxe slot are cleared
									// before the remaining stacks are copied, so neither is moved
									// twice.
									sourceInv.clear(index);



									if (pickAxe != null) {
										int pickAxeIndex = sourceInv
												.first(pickAxe.getType());// be safe and find the pick axe
										pickAxe = sourceInv
												.getItem(pickAxeIndex);
										sourceInv.clear(pickAxeIndex); // remove it from inventory so it will not be copied

									}
									// All TNT is removed here and exactly one is added to the new
									// dispenser, e.g. a stack of 5 becomes 1 after the first step
									// and then stays at 1.
									sourceInv.remove(Material.TNT);
									// The new position is marked before it becomes a dispenser, so
									// any dispense event there is cancelled by the check at the
									// top of onDrillspenserStart while the task owns it.
									currentUsedBlockLocation.add(temp
											.getLocation());


									// change the temp to a dispenser
									temp.setType(Material.DISPENSER);
									MaterialData data = temp.getState()
											.getData(); //update the state
									Dispenser dispenser = (Dispenser) data;
									// The new dispenser keeps the original facing, so the next
									// step reverses the same face again and keeps digging in one
									// direction.
									dispenser.setFacingDirection(faceOriginal);
									byte tempData = dispenser.getData();

									temp.setData(tempData);
									
									Inventory tempInv = ((InventoryHolder) temp
											.getState()).getInventory();
								
									tempInv.addItem(newItem);// put the coal in it
									
									
									// The coal slot has been cleared, so at most eight of the nine
									// dispenser slots are left; a ninth non-empty stack would
									// throw and end the task through the catch.
									ItemStack[] tempItems = new ItemStack[8];// make it 8 just to be sure
									int counter = 0;
									for (int i = 0; i < sourceInv
											.getSize(); i++) {
										ItemStack x = sourceInv
												.getItem(i);
										if (x != null
												&& x.getType() != Material.AIR) {

											tempItems[counter] = x;
													
											counter++;

										}

									}
									if (counter != 0) {
										for (int x = 0; x < counter; x++) {
											tempInv.addItem(tempItems[x]);
										}

									}
									if(tnt){
										ItemStack tntStack = new ItemStack(Material.TNT,1);
										tempInv.addItem(tntStack);
									}


									if (pickAxe != null) {

										tempInv.addItem(pickAxe);
									}
									sourceInv.clear();
									// The inventory was emptied just above, so the items now live
									// only in the new dispenser.
									block.setType(Material.AIR);// clear it but not clear the inv
									currentUsedBlockLocation.remove(block
											.getLocation()); // set the current block as not the used block

									// tempBlock ends up as the new dispenser, so the next run
									// starts from there.
									block = null;// move on to the new dispenser
									tempBlock = block;
									block = temp;
									tempBlock = block;
									temp = null;


								} catch (Exception e) {
									pickAxe = null;
									this.cancel();

								}

							}
						}.runTaskTimer(plugin, 0, drillSpeed);

					} else if (enabledTunnelers.contains(block.getLocation())) { // if the tunneler is enabled
						// The tunneler steps every 20 ticks, uses no pickaxe or TNT, and breaks
						// without drops.
						new BukkitRunnable() { // this is the code used for the tunneler, it is very similar
							// as such I will only comment what is not used in normal drill
							BlockFace face;
							BlockFace faceOriginal;
							Block tempBlock;
							{
								tempBlock = block;
								face = convertedFace;
								faceOriginal = originalFace;
							}

							// This code is called each time the tunneler digs
							public void run() {
								try {
									Block block = tempBlock;
									Block temp = null;

									BlockState state = block.getState();

									Block centre = block;
									Block target = block;

									Inventory sourceInv = ((InventoryHolder) state)
											.getInventory();

									
									temp = block.getRelative(face);
								
									if (checkBlacklist(temp)) {
										block.getWorld()
												.createExplosion(
														block.getLocation()
																.getBlockX(),
														block.getLocation()
																.getBlockY(),
														block.getLocation()
																.getBlockZ(),
														4.0F, false, false);
										this.cancel();

										
										return;

									}
									BlockFace dir1;
									BlockFace dir2;
									BlockFace dir3;
									BlockFace dir4;
									if ((face == BlockFace.NORTH)
											|| (face == BlockFace.SOUTH)) {
										dir1 = BlockFace.EAST;
										dir2 = BlockFace.WEST;
										dir3 = BlockFace.UP;
										dir4 = BlockFace.DOWN;
									} else if (face == BlockFace.EAST
											|| face == BlockFace.WEST) {
										dir1 = BlockFace.NORTH;
										dir2 = BlockFace.SOUTH;
										dir3 = BlockFace.UP;
										dir4 = BlockFace.DOWN;
									} else if (face == BlockFace.DOWN
											|| face == BlockFace.UP) {
										dir1 = BlockFace.EAST;
										dir2 = BlockFace.WEST;
										dir3 = BlockFace.NORTH;
										dir4 = BlockFace.SOUTH;
									} else {
										return;
									}

									// Tunneler: clears the 3x3 and lines it with stone
									Block current = centre
											.getRelative(dir1, 1);
									breakBlock(current, true);
									current = current.getRelative(dir1);
									setBlock(current, sourceInv);

									current = centre.getRelative(dir2, 1);
									breakBlock(current, true);
									current = current.getRelative(dir2);
									setBlock(current, sourceInv);

									centre = target.getRelative(dir3, 1);
									breakBlock(centre, true);
									current = centre.getRelative(dir1, 1);
									breakBlock(current, true);
									current = current.getRelative(dir1);
									setBlock(current, sourceInv);
									current = current.getRelative(dir3);
									setBlock(current, sourceInv);

									current = centre.getRelative(dir2, 1);
									breakBlock(current, true);
									current = current.getRelative(dir2);
									setBlock(current, sourceInv);
									current = current.getRelative(dir3);
									setBlock(current, sourceInv);

									centre = centre.getRelative(dir3);
									setBlock(centre, sourceInv);
									current = centre.getRelative(dir2, 1);
									setBlock(current, sourceInv);

									current = centre.getRelative(dir1, 1);
									setBlock(current, sourceInv);

									centre = target.getRelative(dir4, 1);
									breakBlock(centre, true);
									current = centre.getRelative(dir1, 1);
									breakBlock(current, true);
									current = current.getRelative(dir1);
									setBlock(current, sourceInv);
									current = current.getRelative(dir4);
									setBlock(current, sourceInv);

									current = centre.getRelative(dir2, 1);
									breakBlock(current, true);
									current = current.getRelative(dir2);
									setBlock(current, sourceInv);
									current = current.getRelative(dir4);
									setBlock(current, sourceInv);

									centre = centre.getRelative(dir4);
									setBlock(centre, sourceInv);
									current = centre.getRelative(dir2, 1);
									setBlock(current, sourceInv);

									current = centre.getRelative(dir1, 1);
									setBlock(current, sourceInv);

									// Coal is checked only after the ring has been cut and lined,
									// so that work is done on the last step too.
									int index = sourceInv
											.first(Material.COAL);
									ItemStack stack = sourceInv.getItem(index);
									int coal = stack.getAmount();
									if (coal == 0) {// make it so the drill dosent do anything if its out of power
										sourceInv.remove(Material.COAL);
										this.cancel();
										return;
									}
									coal = coal - 1;

									breakBlock(temp, true);
									ItemStack newItem = new ItemStack(
											Material.COAL, coal);
									sourceInv.clear(index);
									currentUsedBlockLocation.add(temp
											.getLocation());


									// change the temp to a dispenser
									temp.setType(Material.DISPENSER);
									MaterialData data = temp.getState()
											.getData();
									Dispenser dispenser = (Dispenser) data;
									dispenser.setFacingDirection(faceOriginal);
									byte tempData = dispenser.getData();

									temp.setData(tempData);

									Inventory tempInv = ((InventoryHolder) temp
											.getState()).getInventory();

									tempInv.addItem(newItem);



									ItemStack[] tempItems = new ItemStack[8];// make it 8 just to be sure
									int counter = 0;
									for (int i = 0; i < sourceInv
											.getSize(); i++) {
										ItemStack x = sourceInv
												.getItem(i);
										if (x != null
												&& x.getType() != Material.AIR) {

											tempItems[counter] = x;
											counter++;

										}

									}
									if (counter != 0) {
										for (int x = 0; x < counter; x++) {
											tempInv.addItem(tempItems[x]);
										}

									}



									sourceInv.clear();
									block.setType(Material.AIR);
									currentUsedBlockLocation.remove(block
											.getLocation());

									block = null;
									tempBlock = block;
									block = temp;
									tempBlock = block;

									temp = null;

								} catch (Exception e) {
									this.cancel();

								}

							}

						}.runTaskTimer(plugin, 0, 20);

					}

				}

			}

		}

	}
    
    @EventHandler(priority = EventPriority.HIGH)
    public void blockListen(BlockPlaceEvent place){
    	// The flags belong to this listener rather than to a player; the next place event consumes
    	// them, whichever block is placed.
    	if(drillPlaced == true && place.getBlockPlaced().getTypeId() == 23){
    		enabledDrills.add(place.getBlockPlaced().getLocation());
    		place.getPlayer().sendMessage("Drill Placed");
    	}
    	else if(tunnelerPlaced == true && place.getBlockPlaced().getTypeId() == 23){
    		enabledTunnelers.add(place.getBlockPlaced().getLocation());
    		place.getPlayer().sendMessage("Tunneler Placed");
    	}
    	
    	drillPlaced = false;
        tunnelerPlaced = false;
    }
    
    /**
     * Replaces every coal stack with a single stack of currentCoal.
     */
    public void coalUsage(int currentCoal, Block disBlock){
    	BlockState state = disBlock.getState();
    	Inventory sourceInv = ((InventoryHolder) state).getInventory();
    	
    	ItemStack newItem = new ItemStack(Material.COAL, currentCoal);
    	sourceInv.remove(Material.COAL);
    	sourceInv.addItem(newItem);
    	disBlock.getState().update();
    }
    
    public ArrayList<Location> returnArrayListLocation(){
    	return enabledDrills;
    }
    public ArrayList<Location> returnArrayListLocationTunnelers(){
    	return enabledTunnelers;
    }
    /**
     * This replaces the shared static list for every instance.
     */
    public void setArrayListLocationDrills(ArrayList<Location> eLoc){
    	enabledDrills= eLoc;
    }
    public void setArrayListLocationTunnelers(ArrayList<Location> eLoc) {
    	enabledTunnelers = eLoc;
    }
    
    /**
     * Returns the opposite of the six main faces; any other face comes back unchanged.
     */
    public BlockFace faceConvert(BlockFace face){
		if (face == BlockFace.DOWN){
			face = BlockFace.UP;
		}else if(face == BlockFace.UP){
			face = BlockFace.DOWN;
		}else if(face == BlockFace.EAST){
			face = BlockFace.WEST;
		}else if(face == BlockFace.WEST){
			face = BlockFace.EAST;
		}else if(face == BlockFace.NORTH){
			face = BlockFace.SOUTH;
		}else if(face == BlockFace.SOUTH){
	        face = BlockFace.NORTH;
		}
        return face;
    	
    }
	public static boolean checkBlacklist(Block currentBlock) // method for checking if block is blacklisted
	{
		if (blacklistDrillMaterials.contains(currentBlock.getType())) {
			return true;
		}

		return false;

	}

	/**
	 * One Material name per line, matched exactly. Lines are added to the existing list,
	 * duplicates included, and each invalid line is reported on a line of its own.
	 */
	public void parseBlackList(File config) { // reads the blacklist from the
												// config file
		try {
			BufferedReader br = new BufferedReader(new FileReader(config)); // gets
																			// the
																			// file
			String line; // used to convert the blackListed file
			while ((line = br.readLine()) != null) {
				if (Material.getMaterial(line) != null)// if valid block
					blacklistDrillMaterials.add(Material.getMaterial(line));
				else { // not valid
					System.out.println(line
							+ " is a invalid block type. Please remove or change the value");
				}

			}
			br.close();

		} catch (IOException e) {
			System.out.println("Error reading config file");
			e.printStackTrace();

		}

	}
	
	/**
	 * Blacklisted blocks are left untouched.
	 */
	public void breakBlock(Block currentBlock) // used to be consistent on how block are broke 
	{ 
		
		if (checkBlacklist(currentBlock) == true) // if current block is not valid

		{
		}

		else {

			if (createDrops == true)// if not create drops just break with no
									// drops
			{
				currentBlock.breakNaturally();
			} else {
				currentBlock.setType(Material.AIR);
			}

		}

	}
	/**
	 * breaks block and moves all inv. contents to different inventory
	 * @param currentBlock
	 *            - the target block
	 * @param inv
	 *            - the source inventory
	 *            
	 * @param array
	 *            - the target array list
	 */
	public void breakBlock(Block currentBlock, Inventory inv, ArrayList<ItemStack> array) // used to be consistent on how block are broke 
	{ 
		
		if (checkBlacklist(currentBlock) == true) // if current block is not valid

		{
		}

		else {

			// Drops are collected into the list only when the drill holds both a chest and a
			// hopper; otherwise they fall or are removed, depending on createDrops.
			if (createDrops == true && (inv.contains(Material.CHEST) && inv.contains(Material.HOPPER)))// collect the drops instead of dropping them
			{
				Collection<ItemStack> dropCollection = currentBlock.getDrops();
				for(ItemStack x : dropCollection)
				{
					array.add(x);
				}

				// A chest's contents are moved into the list and cleared before the block turns to
				// air, so they are not spilled.
				if(currentBlock.getType() == Material.CHEST){
					Inventory tempInv = ((InventoryHolder) currentBlock
						.getState()).getInventory();
					ItemStack[] tempItems = new ItemStack[tempInv.getSize()];
					int counter = 0;
					for (int i = 0; i < tempInv.getSize(); i++) {
						ItemStack x = tempInv.getItem(i);
						if (x != null && x.getType() != Material.AIR) {

							tempItems[counter] = x;

							counter++;

						}

					}
					if (counter != 0) {
						for (int x = 0; x < counter; x++) {
							array.add(tempItems[x]);
						}

					}
					tempInv.clear();
				}
				

				currentBlock.setType(Material.AIR);
			} else {
				if (createDrops == true) {
					currentBlock.breakNaturally();
				} else {
					currentBlock.setType(Material.AIR);
				}
			}

		}

	}
	/**
	 * breaks the block without any drops unless it is blacklisted
	 * 
	 * @param currentBlock
	 * @param bol
	 */
	
	public void breakBlock(Block currentBlock, boolean bol) // used to be consistent on how block are broke 
	{ 


		// Blacklisted blocks are left untouched; all others are removed without drops.
		if (checkBlacklist(currentBlock) == true) // if current block is not valid

		{
		}

		else {
			bol = true;
			if (bol == true)// always true, so the block is cleared without drops
			{
				currentBlock.setType(Material.AIR);
			} else {
				currentBlock.breakNaturally();
			}

		}

	}
	
	/**
	 * Always places stone; inv is not read and the blacklist is not checked, so a blacklisted
	 * block here is overwritten.
	 */
	public void setBlock(Block blo, Inventory inv){
		blo.setType(Material.STONE);
	}
	
	public void setBlackList(ArrayList<Material> array){//set the blacklist from out side the class
		blacklistDrillMaterials = array; 	
	}
	/**
	 * The format is "world,x,y,z,yaw,pitch", e.g. "world,10.0,64.0,-3.5,0.0,0.0".
	 */
	public String locToString(Location l){// converts a location to a string
		  return l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," +
				    l.getZ() + "," + l.getYaw() + "," + l.getPitch();
	}
	/**
	 * This reverses locToString. Any bad part or unknown world gives null.
	 */
	public Location stringToLoc(String s){
	    try {
	      String[] parts = s.split(",", 6);
	      if (parts.length != 6)
	      {
	        throw new IllegalArgumentException("Invalid location. It did not contain all the parts");
	      }
	      World w = Bukkit.getWorld(parts[0]);
	      double x = Double.parseDouble(parts[1]);
	      double y = Double.parseDouble(parts[2]);
	      double z = Double.parseDouble(parts[3]);
	      float yaw = Float.parseFloat(parts[4]);
	      float pitch = Float.parseFloat(parts[5]);
	      if (w == null)
	      {
	        throw new IllegalStateException("World cannot be null");
	      }
	      return new Location(w, x, y, z, yaw, pitch);
	    }
	    catch (Exception ex) {}
	    return null;
	}
	
	public void saveLocationArrayListAsString(ArrayList<Location> loc, File file) throws IOException{
		// The file is overwritten, so an empty list leaves it empty; null entries are skipped.
		PrintWriter output = new PrintWriter(new BufferedWriter(new FileWriter(file)));
		for(int x = 0; x< loc.size(); x++){
			if(loc.get(x)==null){
				continue;
			}
			String locTemp = locToString(loc.get(x));
			output.println(locTemp);
		}
		output.close();
		
	}
		
	/**
	 * Same effect as setArrayListLocationDrills.
	 */
	public void setEnabledDrillsList(ArrayList<Location> aLoc){
		enabledDrills = aLoc;
	}
	public ArrayList<Material> getBlackList(){
		return blacklistDrillMaterials;
	}
}
