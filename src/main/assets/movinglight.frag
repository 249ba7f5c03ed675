// Moving light: the light texture (inputImageTexture2) is screen-blended over the image.
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;

uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

void main()
{
    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);
    lowp vec4 light = texture2D(inputImageTexture2, textureCoordinate2);
    gl_FragColor = vec4(1.0 - (1.0 - base.rgb) * (1.0 - light.rgb * light.a), base.a);
}
