package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** Stand-in for the game's sound engine: prints each sound played. */
public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("sound " + sound.sound() + " pitch " + sound.pitch());
    }
}
