package com.melnovio.cleaner.glide;

/**
 * Implementers supply both the component hook and the legacy builder hook.
 */
@Deprecated
public interface CombinedGlideModule extends ComponentRegistrar, LegacyGlideModule, com.bumptech.glide.module.GlideModule {}
