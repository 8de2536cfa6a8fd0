/*
 * Sets up a full-screen quad, an external-texture target and a two-shader program once on the GL
 * thread, then redraws the camera texture every frame. createOnGlThread must run before draw or
 * getTextureId give useful values. draw turns depth testing and depth writes off while it draws
 * and back on afterwards, so geometry drawn after it is not hidden behind the background.
 */
package ca.obnoria.mlsear;

import android.content.Context;
import android.opengl.GLES20;

import com.google.ar.core.Frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera image, which the session writes into an external texture, over the whole surface.
 */
public class BackgroundRenderer {
  /**
   * GLES20 has no constant for the external-texture target of the OES_EGL_image_external
   * extension, so its enum value is declared here.
   */
  private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
  /**
   * Clip-space corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right,
   * which makes two triangles covering the whole viewport.
   */
  private static final float[] QUAD_COORDS = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };
  /**
   * Pairs with QUAD_COORDS vertex by vertex; t runs opposite to y, so the bottom-left vertex
   * (-1,-1) samples (0,1).
   */
  private static final float[] QUAD_TEX_COORDS = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };
  private static final String VERTEX_SHADER =
      "attribute vec4 a_Position;\nattribute vec2 a_TexCoord;\nvarying vec2 v_TexCoord;\n"
          + "void main() {\n  gl_Position = a_Position;\n  v_TexCoord = a_TexCoord;\n}\n";
  private static final String FRAGMENT_SHADER =
      "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 v_TexCoord;\n"
          + "uniform samplerExternalOES sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, v_TexCoord);\n}\n";

  /**
   * Built once at construction and reused for every draw.
   */
  private final FloatBuffer quadCoords = floatBuffer(QUAD_COORDS);
  private final FloatBuffer quadTexCoords = floatBuffer(QUAD_TEX_COORDS);
  /**
   * Stays -1 until createOnGlThread has run.
   */
  private int textureId = -1;
  private int program;
  private int positionAttrib;
  private int texCoordAttrib;

  /** Creates the camera texture and the shader program; must run on the GL thread. */
  public void createOnGlThread(Context context) {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    textureId = textures[0];
    GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);
    // Clamp and linear filtering; external textures cannot be mipmapped, so the min filter must
    // not be a mipmap filter.
    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

    program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
    GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
    GLES20.glLinkProgram(program);
    // Attribute locations can only be looked up after the program is linked.
    positionAttrib = GLES20.glGetAttribLocation(program, "a_Position");
    texCoordAttrib = GLES20.glGetAttribLocation(program, "a_TexCoord");
  }

  public int getTextureId() {
    return textureId;
  }

  /** Draws the frame's camera image; a frame with no image yet (timestamp 0) draws nothing. */
  public void draw(Frame frame) {
    if (frame.getTimestamp() == 0) {
      return;
    }
    // With depth writes off, the background leaves the depth buffer as it was, so later 3D drawing
    // is not clipped by it.
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    GLES20.glDepthMask(false);
    GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);
    GLES20.glUseProgram(program);
    // Two floats per vertex, stride 0 meaning tightly packed.
    GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, quadCoords);
    GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, quadTexCoords);
    GLES20.glEnableVertexAttribArray(positionAttrib);
    GLES20.glEnableVertexAttribArray(texCoordAttrib);
    // Four vertices in a strip give two triangles.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisableVertexAttribArray(positionAttrib);
    GLES20.glDisableVertexAttribArray(texCoordAttrib);
    // Restores the depth state that the steps above turned off.
    GLES20.glDepthMask(true);
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
  }

  private static int loadShader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    return shader;
  }

  private static FloatBuffer floatBuffer(float[] values) {
    // Four bytes per float, so 8 coordinates take 32 bytes; GL needs a direct buffer in native
    // byte order.
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // put moves the position to the end, so it is reset to 0 for GL to read from the start.
    buffer.put(values).position(0);
    return buffer;
  }
}
