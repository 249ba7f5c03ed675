attribute vec4 position;
attribute vec4 inputTextureCoordinate;
uniform mat4 uMVPMatrix;

varying vec2 textureCoordinate;
// The second texture covers the same quad as the input.
varying vec2 textureCoordinate2;

void main()
{
    gl_Position = uMVPMatrix * position;
    textureCoordinate = inputTextureCoordinate.xy;
    textureCoordinate2 = inputTextureCoordinate.xy;
}
