// Stand-in for AndEngine: Texture base (what the texture manager keeps; loadedToHardware is a flag only).
package app.textures;

public abstract class TextureResource {
    public boolean loadedToHardware;
}
