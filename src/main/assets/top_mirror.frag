// The top half (t < 0.5) shows the bottom half mirrored.
varying highp vec2 textureCoordinate;

uniform sampler2D inputImageTexture;

void main()
{
    highp vec2 uv = textureCoordinate;
    if (uv.y < 0.5) {
        uv.y = 1.0 - uv.y;
    }
    gl_FragColor = texture2D(inputImageTexture, uv);
}
