/*
 * Registers a BarcodeBitmapProviderFactory in the dependency map, building it from the
 * BarcodeLoadTaskFactory the service locator already holds and from a BarcodeImageGenerator kept
 * by this module.
 */
package com.belsavik.talrovo.sdk.j.barcode;

import com.belsavik.talrovo.sdk.injection.ServiceLocator;
import com.belsavik.talrovo.sdk.injection.key.DependencyKey;
import com.belsavik.talrovo.sdk.injection.key.ServiceModule;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeBitmapProvider.BarcodeBitmapProviderFactory;
import com.belsavik.talrovo.sdk.j.barcode.BarcodeLoadTask.BarcodeLoadTaskFactory;

import java.util.Map;

/** Registers the dependencies provided by the barcode package. */
public class BarcodeFieldProvider extends ServiceModule {

    /**
     * Created on first use and then reused, so every factory built by this module instance shares
     * one generator.
     */
    private BarcodeImageGenerator generator;

    @Override
    protected void configure(
            final ServiceLocator serviceLocator,
            final Map<DependencyKey, Object> dependencies) {
        bind(
                dependencies,
                createProviderFactory(serviceLocator));
    }

    /**
     * The service locator must already be able to supply a BarcodeLoadTaskFactory when configure
     * runs.
     */
    private BarcodeBitmapProviderFactory createProviderFactory(final ServiceLocator serviceLocator) {
        return new BarcodeBitmapProviderFactory(
                serviceLocator.get(BarcodeLoadTaskFactory.class),
                getBarcodeGenerator());
    }

    private BarcodeImageGenerator getBarcodeGenerator() {
        if (generator == null) {
            generator = new BarcodeImageGenerator();
        }
        return generator;
    }
}
