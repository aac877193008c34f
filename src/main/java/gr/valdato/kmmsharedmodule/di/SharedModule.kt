/*
 * Registers one shared instance each of Realm, the three local services and two repositories. Koin
 * builds each instance on first request, so the encrypted Realm opens only when something first
 * injects it. StoreLocalServiceImpl injects Realm itself, so this module, or another one providing
 * Realm, must be loaded before its methods run.
 */
package gr.valdato.kmmsharedmodule.di

import gr.valdato.kmmsharedmodule.communication.ConfigurationRepository
import gr.valdato.kmmsharedmodule.db.RealmDB
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalService
import gr.valdato.kmmsharedmodule.db.services.ExperienceLocalServiceImpl
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalService
import gr.valdato.kmmsharedmodule.db.services.FeatureLocalServiceImpl
import gr.valdato.kmmsharedmodule.db.services.StoreLocalService
import gr.valdato.kmmsharedmodule.db.services.StoreLocalServiceImpl
import gr.valdato.kmmsharedmodule.logic.onboarding.KmmOnBoardingRepository
import io.realm.kotlin.Realm
import org.koin.dsl.module

/**
 * What the app and the shared view models inject: the encrypted Realm, the local services and
 * the configuration and onboarding repositories.
 */
val sharedModule = module {
    single<Realm> { RealmDB.initRealmEncrypted() }
    single<StoreLocalService> { StoreLocalServiceImpl() }
    single<ExperienceLocalService> { ExperienceLocalServiceImpl() }
    single<FeatureLocalService> { FeatureLocalServiceImpl() }
    single { ConfigurationRepository() }
    single { KmmOnBoardingRepository() }
}
