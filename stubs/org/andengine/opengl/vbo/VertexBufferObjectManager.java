/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.opengl.vbo;

/** Nothing is uploaded to a GPU here; the game only hands this object on. */
public class VertexBufferObjectManager {
}
