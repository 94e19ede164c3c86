// Stand-in for Minecraft's ClientPlayNetworkHandler: the connection, with the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_634 {
    private class_638 field_3699;

    public class_634(class_638 world) { this.field_3699 = world; }

    /**
     * Built from the players in the world, not the server's player list.
     */
    public Collection<class_640> method_2880() {
        List<class_640> players = new ArrayList<>();
        for (class_1297 entity : field_3699.method_18112())
            if (entity instanceof class_1657 player) players.add(new class_640(player.method_7334()));
        return players;
    }
}
