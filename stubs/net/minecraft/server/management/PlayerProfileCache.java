// Stand-in for Minecraft's PlayerProfileCache (the host is not available here), not the real class: the profiles
// of players who joined.
package net.minecraft.server.management;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class PlayerProfileCache {
    private final Map<UUID, GameProfile> profiles = new HashMap<>();

    public void func_152649_a(GameProfile profile) { // addEntry
        profiles.put(profile.getId(), profile);
    }

    public GameProfile func_152652_a(UUID id) { // getProfileByUUID
        return profiles.get(id);
    }
}
