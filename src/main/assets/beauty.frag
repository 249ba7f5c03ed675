// Skin smoothing: a blur of two rings of neighbours (singleStepOffset and ScreenVec are one pixel)
// replaces the pixel where it differs little from it, so edges stay sharp.
// params: x smoothing strength, y whitening, z edge softness, w edge threshold.
precision mediump float;

varying vec2 textureCoordinate;

uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
uniform vec2 ScreenVec;
uniform int ispng;
uniform float bright;
uniform int filterType;

const vec3 W = vec3(0.299, 0.587, 0.114);

void main()
{
    vec4 centre = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = centre.rgb * 4.0;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(2.0, 0.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(-2.0, 0.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(0.0, 2.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(0.0, -2.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(2.0, 2.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(-2.0, -2.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(2.0, -2.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + singleStepOffset * vec2(-2.0, 2.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + ScreenVec * vec2(5.0, 0.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + ScreenVec * vec2(-5.0, 0.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + ScreenVec * vec2(0.0, 5.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + ScreenVec * vec2(0.0, -5.0)).rgb;
    vec3 blurred = sum / 16.0;

    float difference = distance(centre.rgb, blurred);
    float weight = params.x * (1.0 - smoothstep(params.w, params.w + params.z, difference));
    vec3 color = mix(centre.rgb, blurred, weight);
    // Whitening lifts the shadows more than the highlights.
    color = mix(color, 1.0 - (1.0 - color) * (1.0 - color), params.y * 0.5);
    color = clamp(color + vec3(bright), 0.0, 1.0);
    if (filterType == 1) {
        color = vec3(dot(color, W));
    }
    gl_FragColor = vec4(color, ispng == 1 ? centre.a : 1.0);
}
