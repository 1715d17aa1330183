/*
 * Picks one set of player-facing strings (a rating prompt, a coin reward offer, pet naming, exit
 * confirmation, four status notices and a sound prompt) once, in the constructor, from a language
 * code. It keeps them in package-visible fields for other classes to read, and nothing changes
 * them after construction.
 */
package com.obrodor.moy2;

public class Language {
	String rate_game;
	String like_fb;
	String name_pet;
	String exit;
	/**
	 * The four notif_ strings start with a space, a non-breaking one in some languages, and hold
	 * no name, so they fit straight after a pet name: a pet called Moy gives "Moy is Hungry!" in
	 * English.
	 */
	String notif_hunger;
	String notif_energy;
	String notif_fun;
	String notif_health;
	String enable_sound;
	
	/**
	 * Matching is by substring and the first branch that matches wins, so "pt_BR" and "pt" both
	 * give Portuguese, while a code containing none of "pt", "es", "ru" or "pl", such as "de",
	 * falls through to English. lang must not be null, since contains is called on it directly.
	 */
	public Language(String lang) {
		
		if(lang.contains("pt")){ //Portuguese
			rate_game = "Gostaria de classificar este jogo? Significaria muito para nós, que o desenvolveu!";
			like_fb = "Como a nossa página no Facebook e você receberá 300 moedas!";
			name_pet = "O que você gostaria de chamar seu animal de estimação? (Máximo de 10 caracteres)";
			exit = "Gostaria de sair do jogo? Todo o progresso será salvo";
			notif_hunger = " está com fome!";
			notif_energy = " está com sono!";
			notif_fun = " está entediado!";
			notif_health = " está doente!";
			enable_sound = "O som é desativado. Gostaria de ativar o som?";
		}else if(lang.contains("es")){ //Spanish
			rate_game = "¿Desea puntuar este juego? Significaría mucho para nosotros que lo desarrolló?";
			like_fb = "Al igual que nuestra página de Facebook y recibirá 300 monedas!";
			name_pet = "¿Qué le gustaría llamar a su mascota? (Máx. 10 caracteres)";
			exit = "¿Quieres salir del juego? Se guardarán todos los avances";
			notif_hunger = "\u00a0tiene hambre!";
			notif_energy = "\u00a0es soñoliento!";
			notif_fun = " se aburre!";
			notif_health = "\u00a0está enfermo!";
			enable_sound = "El sonido se desactiva. ¿Le gustaría que el sonido?";
		}else if(lang.contains("ru")){ //Russian
			rate_game = "Оценить игру? Ваша оценка очень важна для нас!";
			like_fb = "Как менеджеров в игру и вы получите 300 монет!";
			name_pet = "Как бы ты хотел назвать своего питомца? (максимум 10 букв)";
			exit = "Выйти из игры? Прогресс будет сохранен.";
			notif_hunger = " Голодный!";
			notif_energy = " Сонный!";
			notif_fun = " Заскучал!";
			notif_health = " Болен!";
			enable_sound = "Звук выключен. Включить звук?";
		}else if(lang.contains("pl")){ //Polish
			rate_game = "Chcesz ocenić tę grę? Oznaczałoby to dużo dla nas, którzy rozwiniętych to!";
			like_fb = "Jak naszej stronie na Facebooku, a otrzymasz 300 monet!";
			name_pet = "Co chcesz zadzwonić zwierzaka? (Maks. 10 znaków)";
			exit = "Czy chcesz wyjść z gry? Wszystkie postępy będą zapisywane";
			notif_hunger = " jest głodny!";
			notif_energy = "\u00a0jest Sleepy!";
			notif_fun = " nudzi!";
			notif_health = "\u00a0jest chory!";
			enable_sound = "Dźwięk jest wyłączony. Chcesz włączyć dźwięk?";
		}else{ //English
			rate_game = "Would you like to rate this game? It would mean alot to us who developed it!";
			like_fb = "Like our Facebook page and you will receieve 300 Coins!";
			name_pet = "What would you like to call your pet? (Max 10 chars)";
			exit = "Would you like to exit the game? All progress will be saved";
			notif_hunger = " is Hungry!";
			notif_energy = " is Sleepy!";
			notif_fun = " is Bored!";
			notif_health = " is ill!";
			enable_sound = "Sound is disabled. Would you like to enable the sound?";
		}
		
	}

}
