// Stand-in for AndEngine: ITexture (what a texture region lives on).
package gh;

public interface TextureAtlas {
    int getWidth();

    int getHeight();
}
