/*
 * Compiles shaders and links them into programs through GLES20. A shader or program that fails
 * its status check is logged, deleted and answered with the handle 0.
 */
package gl;

import android.opengl.GLES20;
import android.util.Log;

public abstract class ShaderUtils {

    /**
     * Must run on a thread with a current GLES20 context. The caller should test for 0 before
     * passing the handle to linkProgram.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("ShaderUtils", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            // Deleting here frees the failed GL object, since the caller only receives 0.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * The shaders stay attached and are not deleted, so the caller still owns them. attribs must
     * not be null, as the loop iterates it.
     */
    public static int linkProgram(int vertexShader, int fragmentShader, ShaderAttribute[] attribs) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        for (ShaderAttribute attrib : attribs) {
            // Bindings take effect only at the next glLinkProgram, so they must come before the
            // link call.
            GLES20.glBindAttribLocation(program, attrib.location, attrib.name);
        }
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("ShaderUtils", "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
