/*
 * Compiles a vertex and a fragment shader through ShaderUtils, links them into one program and
 * keeps the resulting GL handles, while subclasses supply onLinked.
 */
package opengl;

import android.opengl.GLES20;

import gl.ShaderAttribute;
import gl.ShaderUtils;

/**
 * A vertex and fragment shader program for OpenGL.
 */
public abstract class ShaderProgram {
    private int vertexShader;
    private int fragmentShader;
    /**
     * Program handle from ShaderUtils.linkProgram, which stays 0 until link runs.
     */
    private int program;
    private boolean linked = false;

    public ShaderProgram() {

    }

    public int getProgram() {
        return program;
    }

    /**
     * Compiles and links the vertex and fragment shaders.
     * @param vertMain The vertex shader source
     * @param fragMain The fragment shader source
     * @param attribs The attributes of the vertex shader
     */
    public void link(String vertMain, String fragMain, ShaderAttribute[] attribs) {

        vertexShader = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertMain);
        fragmentShader = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragMain);
        // Linking needs both shader handles, so the two compile calls must come first.
        program = ShaderUtils.linkProgram(vertexShader, fragmentShader, attribs);
        linked = true;
        onLinked();
    }

    public abstract void onLinked();
}
