// Stand-in for Minecraft's AbstractTexture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    protected boolean closed;

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // This only sets the flag and frees no GPU texture.
        closed = true;
    }
}
