// X-Pro II: cross-processed curves, vignette kept lighter.
// Maps: xpro_map, vignette_map.
// Curves and maps are lookup strips: a channel value v reads the map at (v, 0.5). Full-frame
// textures (backgrounds, overlays, vignettes, burns, metals) are read at the pixel's own position.
precision mediump float;

varying highp vec2 textureCoordinate;

uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2; // xpro_map
uniform sampler2D inputImageTexture3; // vignette_map

const vec3 W = vec3(0.299, 0.587, 0.114);

vec3 curve(sampler2D map, vec3 c)
{
    return vec3(texture2D(map, vec2(c.r, 0.5)).r,
                texture2D(map, vec2(c.g, 0.5)).g,
                texture2D(map, vec2(c.b, 0.5)).b);
}

vec3 overlay(vec3 base, vec3 blend)
{
    return mix(2.0 * base * blend, 1.0 - 2.0 * (1.0 - base) * (1.0 - blend), step(0.5, base));
}

vec3 softLight(vec3 base, vec3 blend)
{
    return (1.0 - 2.0 * blend) * base * base + 2.0 * blend * base;
}

vec3 screen(vec3 base, vec3 blend)
{
    return 1.0 - (1.0 - base) * (1.0 - blend);
}

vec3 frame(sampler2D map)
{
    return texture2D(map, textureCoordinate).rgb;
}

void main()
{
    vec4 texel = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = texel.rgb;
    c = curve(inputImageTexture2, c);
    c = mix(c, c * frame(inputImageTexture3), 0.8);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);
}
